/*
 * Plays a short fire animation at a point. start places it, rewinds it and makes it visible,
 * advance steps one frame per call, and paint draws the current frame until the sequence ends.
 */
package app.game.sprite;

import app.game.screen.GameScreen;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class Flash {
	
	private static int FRAME_COUNT=4;
	
	private GameScreen game;
	private int x=85;
	private int y=100;
	
	private int frame = 0;
	private boolean done = true;

	public Flash(GameScreen aGame){
	
		this.game = aGame;
		
	}
	
	public void start(int x, int y){
	
		this.x = x;
		this.y = y;
		
		this.frame = 0;
		this.done = false;
	
	}
	
	public void advance(){
	
		if (this.done){
		
			return;
		
		}
		
		this.frame += 1 ;
		
		// Four frames play (0..3); the fourth advance pushes frame to 4, which rewinds it and sets
		// done, so paint stops drawing.
		if (this.frame > (FRAME_COUNT - 1)){
		
			this.frame = 0;
			this.done = true;
		
		}
	
	}
	
	public void paint(Graphics g){
	
		if (this.done){
		
			return;
		
		}
		
		// Anchor 3 is HCENTER|VCENTER, so the image is centred on (x, y).
		DirectUtils.getDirectGraphics(g).drawImage(game.app.gameImages.fireFrames[this.frame], this.x, this.y, 3, 0);
	
	}

}
