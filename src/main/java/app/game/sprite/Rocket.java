/*
 * A flying sprite that crosses the screen and drops when shot. reset gives it a random side,
 * height and speed offset and makes it ready, and both the no-argument constructor and update call
 * it. update animates and moves it while ready, drops it 10 px per call while falling, and marks
 * it done once it passes y 130. shootDown starts the fall and adds 5 to the game score. paint
 * draws flyFrames in the ready and falling states only.
 */
package app.game.sprite;

import app.game.screen.GameScreen;
import game.data.RandomUtil;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Rocket crosses the screen and falls once shot. Leaving the x range -200..376 respawns it
 * through reset.
 */
public class Rocket {

	public static final int DIR_LEFT=0;
	public static final int DIR_RIGHT=1;
	public static final int STATE_DONE=2;
	
	private static final int FRAME_COUNT=4;

	private static final int STATE_READY=0;
	private static final int STATE_FALL=1;
	
	private GameScreen game;
	private DirectGraphics directGraphics;
	
	private int x=0;
	private int y=50;
	
	private int frame=0;
	private int speedOffset=0;
	
	private int state = STATE_READY;
	
	private int direction=DIR_LEFT;
	
	public Rocket(GameScreen game,int x,int y,int direction){
		
		this.game=game;
		
		this.x=x;
		this.y=y;
		
		this.direction = direction;
		
		state = STATE_READY;
		
	}
	
	public Rocket(GameScreen game){
	
		this.game = game;
		
		reset();
	
	}
	
	public void reset(){
	
		// If nextInt(2) gives 0, the rocket flies right; any other value sends it left.
		if(RandomUtil.nextInt(2)==0){
		
			direction=DIR_RIGHT;
			
		}
		else{
		
			direction=DIR_LEFT;
		
		}
		
		switch (direction){
			
			case DIR_LEFT:{
			
				// Rockets start off the side they fly away from. If nextInt(200) gives 120, a
				// left-moving rocket starts at x 296, and a right-moving one starts at x -120.
				x=176+RandomUtil.nextInt(200);
			
			}
			
			break;
			
			case DIR_RIGHT:{
			
				x=-RandomUtil.nextInt(200);
			
			}
			
			break;
		
		}
	
		// Example: if nextInt(40) gives 5, then y is 35.
		y=RandomUtil.nextInt(40)+30;
	
		// Added to the base step of 5, so an offset of 4 moves the rocket 9 px per update.
		speedOffset=RandomUtil.nextInt(10);
	
		frame=0;
		
		state=STATE_READY;
	
	}
	
	public void update(){
	
		switch(this.state){
		
			case STATE_READY:{
				
				// frame cycles through 0..3 and indexes flyFrames in paint.
				this.frame=this.frame+1;
				
				if(this.frame>FRAME_COUNT-1){
				
					this.frame=0;
					
				}
				
				switch(direction){
				
					case DIR_LEFT:{
					
						this.moveLeft(5+speedOffset);
					
					}
					
					break;
					
					case DIR_RIGHT:{
					
						this.moveRight(5+speedOffset);
					
					}
					
					break;
				
				}
				
			}
			
			break;
			
			case STATE_FALL:{
			
				// From y 50 a falling rocket passes 130 on its ninth update and becomes done.
				this.y=this.y+10;
				
				if(this.y>130){
				
					this.state=STATE_DONE;
				
				}
				
			}
			
			break;
			
		
		}
		
		// Only a ready rocket changes x, so a falling or done rocket never respawns here. A flying
		// one that leaves the range gets a fresh random start and is ready again.
		if(this.x<-200||this.x>376){
		
			reset();
		
		}
		
	}
	
	public void moveLeft(int speed){
		
		this.x=this.x-speed;
	
	}
	
	public void moveRight(int speed){
	
		this.x=this.x+speed;
	
	}
	
	public int getX(){
		
		return this.x;
		
	}
	
	public int getY(){
	
		return this.y;
	
	}
	
	public void shootDown(){
	
		// The state changes with no check, so shootDown on a falling rocket would add the score
		// again. Hero.shoot avoids this by testing isFalling and isDone first.
		this.state=STATE_FALL;
		
		this.frame=0;
		
		game.addScore(5);
	
	}
	
	public boolean isDone(){
	
		if(this.state==STATE_DONE){
		
			return true;
			
		}
	
		return false;
	
	}
	
	public boolean isFalling(){
	
		if(this.state==STATE_FALL){
		
			return true;
			
		}
	
		return false;
	
	}
	
	public void paint(Graphics g){
	
		directGraphics = DirectUtils.getDirectGraphics(g);
	
		// Left-moving rockets are mirrored so the image faces the way they travel.
		int flipFlags = (direction==DIR_RIGHT)? 0:DirectGraphics.FLIP_HORIZONTAL;
		
		switch (state){
			
			case STATE_READY:{
			
				directGraphics.drawImage(this.game.app.gameImages.flyFrames[frame], this.x, this.y, 3, flipFlags);
				
			}
			
			break;
			
			case STATE_FALL:{
			
				// A falling rocket always shows frame 1 flipped vertically.
				directGraphics.drawImage(this.game.app.gameImages.flyFrames[1], this.x, this.y, 3, DirectGraphics.FLIP_VERTICAL);
			
			}
			
			break;
		
		}
		
	}
	
}
