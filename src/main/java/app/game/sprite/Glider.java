/*
 * A flying sprite that crosses the screen at a random height and speed and drops when shot. reset
 * picks a random side, height and speed and either arms it or leaves it done. update animates and
 * moves it while ready, drops it while falling, and finishes it after the fall or once it leaves
 * the x range. The no-argument constructor calls reset(false), so such a glider stays done and
 * unpainted until restart arms it.
 */
package app.game.sprite;

import app.game.screen.GameScreen;
import game.data.RandomUtil;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Like Rocket, but leaving the x range -200..376 marks it done instead of respawning it, and a
 * hit adds a life rather than score.
 */
public class Glider {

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
	private int speed=0;
	
	/**
	 * Moves from ready to fall through shootDown, and from either of them to done. Nothing here
	 * leaves done except reset(true).
	 */
	private int state = STATE_READY;
	
	private int direction=DIR_LEFT;
	
	public Glider(GameScreen game,int x,int y,int direction){
		
		this.game=game;
		
		this.x=x;
		this.y=y;
		
		this.direction = direction;
		
		state = STATE_READY;
		
	}
	
	public Glider(GameScreen game){
	
		this.game = game;
		
		reset(false);
	
	}

	public void restart(){
	
		reset(true);
	
	}
	
	public void reset(boolean active){
	
		// A coin flip picks the direction: 0 sends it right, and any other value sends it left.
		if(RandomUtil.nextInt(2)==0){
		
			direction=DIR_RIGHT;
			
		}
		else{
		
			direction=DIR_LEFT;
		
		}
		
		switch (direction){
			
			case DIR_LEFT:{
			
				// The sprite starts off the side it flies away from. If nextInt(200) gives 50, a
				// left-moving glider starts at x 226, and a right-moving one starts at x -50.
				x=176+RandomUtil.nextInt(200);
			
			}
			
			break;
			
			case DIR_RIGHT:{
			
				x=-RandomUtil.nextInt(200);
			
			}
			
			break;
		
		}
	
		// Example: if nextInt(40) gives 12, then y is 42.
		y=RandomUtil.nextInt(40)+30;
	
		// This is added to a base step of 5 in update, so a speed of 3 moves the glider 8 px per
		// update.
		speed=RandomUtil.nextInt(10);
	
		frame=0;
		
		// With active false the state is set to done, so update neither animates nor moves it and
		// paint draws nothing.
		if (active){
		
			state=STATE_READY;
		
		}
		else{
		
			state=STATE_DONE;
		
		}
	
	}
	
	public void update(){
	
		switch(this.state){
		
			case STATE_READY:{
				
				// frame cycles through 0..3 and indexes bigFlyFrames in paint.
				this.frame=this.frame+1;
				
				if(this.frame>FRAME_COUNT-1){
				
					this.frame=0;
					
				}
				
				switch(direction){
				
					case DIR_LEFT:{
					
						this.moveLeft(5+speed);
					
					}
					
					break;
					
					case DIR_RIGHT:{
					
						this.moveRight(5+speed);
					
					}
					
					break;
				
				}
				
			}
			
			break;
			
			case STATE_FALL:{
			
				// It drops 10 px per update. From y 50 it reaches 130 after eight updates and
				// passes 130 on the ninth, which finishes it.
				this.y=this.y+10;
				
				if(this.y>130){
				
					this.state=STATE_DONE;
				
				}
				
			}
			
			break;
			
		
		}
		
		// This runs in every state, but x only changes while ready, so only a flying glider can be
		// finished this way.
		if(this.x<-200||this.x>376){
		
			this.state=STATE_DONE;
		
		}
		
	}
	
	public void moveLeft(int anIncrement){
		
		this.x=this.x-anIncrement;
	
	}
	
	public void moveRight(int anIncrement){
	
		this.x=this.x+anIncrement;
	
	}
	
	public int getX(){
		
		return this.x;
		
	}
	
	public int getY(){
	
		return this.y;
	
	}
	
	/**
	 * Each hit adds one life through game.addLives.
	 */
	public void shootDown(){
	
		this.state=STATE_FALL;
		
		this.frame=0;
		
		this.game.addLives(1);
	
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
	
		// Left-moving gliders are drawn mirrored, and right-moving ones unflipped.
		int flipFlags = (direction==DIR_RIGHT)? 0:DirectGraphics.FLIP_HORIZONTAL;
		
		switch (state){
			
			case STATE_READY:{
			
				directGraphics.drawImage(this.game.app.gameImages.bigFlyFrames[frame], this.x, this.y, 3, flipFlags);
				
			}
			
			break;
			
			case STATE_FALL:{
			
				// A falling glider always shows frame 1 flipped vertically, whatever its
				// direction. The done state matches no case and draws nothing.
				directGraphics.drawImage(this.game.app.gameImages.bigFlyFrames[1], this.x, this.y, 3, DirectGraphics.FLIP_VERTICAL);
			
			}
			
			break;
		
		}
		
	}
	
}
