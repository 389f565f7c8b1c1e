/*
 * Keeps a lives count clamped to the range 0..3 and draws it as three icons along the top edge.
 * Lives held fill the icons from the left with lifeFrames[1], and the rest show lifeFrames[0].
 */
package app.game.sprite;

import app.game.screen.GameScreen;

import javax.microedition.lcdui.Graphics;

public class HealthBar {
	
	private static int X1 = 117;
	private static int X2 = 135;
	private static int X3 = 153;
	private static int Y = 0;
	
	private GameScreen game;
	
	/**
	 * This changes only through reset, addLife and loseLife, and each of those keeps it within
	 * 0..3, so paint covers every possible value.
	 */
	private int lives = 0;
	
	public HealthBar(GameScreen game){
	
		this.game = game;
	
	}
	
	public int getLives(){
	
		return this.lives;
	
	}
	
	public void reset(){
	
		lives = 0;
	
	}
	
	public void addLife(){
		
		lives+=1;
		
		// Adding a life at 3 leaves the count at 3.
		if (lives > 3){
		
			lives = 3;
		
		}
	
	}
	
	public void loseLife(){
	
		lives -= 1;
		
		// Losing a life at 0 leaves the count at 0.
		if (lives < 0){
		
			lives = 0;
		
		}
	
	}
	
	public void paint(Graphics g){
	
		switch (this.lives){
		
			case 0:{
			
				// Anchor 0 places each icon by its top-left corner at the fixed x positions 117,
				// 135 and 153.
				g.drawImage(this.game.app.gameImages.lifeFrames[0], X1, Y, 0);
				g.drawImage(this.game.app.gameImages.lifeFrames[0], X2, Y, 0);
				g.drawImage(this.game.app.gameImages.lifeFrames[0], X3, Y, 0);
			
			}
			
			break;
			
			case 1:{
			
				g.drawImage(this.game.app.gameImages.lifeFrames[1], X1, Y, 0);
				g.drawImage(this.game.app.gameImages.lifeFrames[0], X2, Y, 0);
				g.drawImage(this.game.app.gameImages.lifeFrames[0], X3, Y, 0);
			
			}
			
			break;
			
			case 2:{
		
				g.drawImage(this.game.app.gameImages.lifeFrames[1], X1, Y, 0);
				g.drawImage(this.game.app.gameImages.lifeFrames[1], X2, Y, 0);
				g.drawImage(this.game.app.gameImages.lifeFrames[0], X3, Y, 0);
			
			}
			
			break;
			
			case 3:{
			
				g.drawImage(this.game.app.gameImages.lifeFrames[1], X1, Y, 0);
				g.drawImage(this.game.app.gameImages.lifeFrames[1], X2, Y, 0);
				g.drawImage(this.game.app.gameImages.lifeFrames[1], X3, Y, 0);
			
			}
			
		}
	
	}

}
