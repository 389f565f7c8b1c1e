/*
 * A character with idle, walk, pause, hit and attacked states, advanced by update on alternate
 * calls. Idle picks walk or pause. Walk moves it 3 px per acting tick and turns it around at world
 * positions (x plus getScrollX) below 50 or above 682. Pause, hit and attacked each run a fixed
 * number of acting ticks and then return to idle. attack and hit switch state directly and zero
 * every frame counter, and hit also deducts 1 from the score. Attacked can top up world.meter and
 * ends by calling world.loseLife.
 */
package app.game.sprite;

import app.game.screen.GameScreen;
import game.data.RandomUtil;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Swooper state machine. update acts only on every second call. Idle picks a new action; attacked
 * drains a life after five acting ticks unless hit runs first.
 */
public class Swooper {

	private static final int STATE_IDLE=0;
	private static final int STATE_WALK=1;
	private static final int STATE_PAUSE=2;
	private static final int STATE_HIT=3;
	private static final int STATE_ATTACKED=4;
	
	private static final int FACING_LEFT=0;
	private static final int FACING_RIGHT=1;
	
	private static final int FRAME_LIMIT=6;
	private static final int WALK_FRAMES=5;
	private static final int PAUSE_FRAMES=5;
	private static final int HIT_FRAMES=6;
	
	private GameScreen world;
	
	private int state=STATE_IDLE;
	
	/**
	 * 0 faces left and 1 faces right. paint mirrors the images when facing right.
	 */
	private int facing=0;
	
	private int x=85;
	private int y=120;
	
	/**
	 * tick alternates between 1 and 0. Only calls that leave it at 0 go on to the state machine.
	 */
	private int tick=0;
	private int frameA=0;
	private int frameB=0;
	private int frameC=0;
	private int frameD=0;

	public Swooper(GameScreen world){
	
		this.world = world;
		
	}
	
	public void reset(){
	
		this.x=85;
		this.y=120;
	
	}
	
	public void attack(){
	
		this.state=STATE_ATTACKED;
		
		this.frameA=0;
		this.frameB=0;
		this.frameC=0;
		this.frameD=0;
	
	}
	
	public void hit(){
	
		this.state=STATE_HIT;
		
		this.frameA=0;
		this.frameB=0;
		this.frameC=0;
		this.frameD=0;
		
		world.deductScore(1);
	
	}
	
	public boolean isAttacked(){
	
		if (this.state==STATE_ATTACKED){
		
			return true;
		
		}
		
		return false;
	
	}
	
	public int getX(){
		
		return this.x;
		
	}
	
	public int getY(){
	
		return this.y;
	
	}
	
	public void moveLeft(int speed){
	
		this.x=this.x-speed;
	
	}
	
	public void moveRight(int speed){
	
		this.x=this.x+speed;
	
	}
	
	public void update(){
	
		// Starting from 0, the first call sets tick to 1 and returns. The second pushes it to 2,
		// wraps it to 0 and acts.
		this.tick=this.tick+1;
		
		if (this.tick>1){
		
			this.tick=0;
		
		}
		
		if (this.tick!=0){
		
			return;
		
		}
		
		switch(this.state){
		
			case STATE_IDLE:{
			
				// The picked state acts from the next acting tick. Only state 1 rerolls facing;
				// state 2 keeps the last one.
				this.state=(RandomUtil.nextInt(2)+1);
				
				if (this.state==STATE_WALK){
				
					this.facing=RandomUtil.nextInt(2);
				
				}
			
			}
			break;
			
			case STATE_WALK:{
			
				// frameA runs 1..5 while walking and indexes the walk frames in paint; reaching 6
				// returns to idle instead.
				this.frameA=this.frameA+1;
				
				if (this.frameA>WALK_FRAMES){
				
					this.frameA=0;
					this.state=STATE_IDLE;
				
				}
				else{
				
					switch(this.facing){
					
						case FACING_LEFT:{
						
							this.moveLeft(3);
							
							// After moving, x plus the world scroll is tested. With scroll 0,
							// stepping to x 45 turns it right for the next acting tick.
							if (this.x+world.getScrollX() < 50){
							
								this.facing=FACING_RIGHT;
							
							}
						
						}
						break;
						
						case FACING_RIGHT:{
						
							this.moveRight(3);
							
							if (this.x+world.getScrollX() > 682){
							
								this.facing=FACING_LEFT;
							
							}
						
						}
						break;
					
					}
				
				}
			
			}
			break;
			
			case STATE_PAUSE:{
			
				// frameB shows 1..4 and hits 5 on the fifth acting tick, which returns it to idle.
				this.frameB=this.frameB+1;
				
				if (this.frameB>PAUSE_FRAMES-1){
				
					this.frameB=0;
					this.state=STATE_IDLE;
				
				}
			
			}
			break;
			
			case STATE_HIT:{
			
				// frameC shows 1..5 and reaches 6 on the sixth acting tick, which returns it to
				// idle.
				this.frameC=this.frameC+1;
				
				if (this.frameC>HIT_FRAMES-1){
				
					this.frameC=0;
					this.state=STATE_IDLE;
				
				}
			
			}
			break;
			
			case STATE_ATTACKED:{
			
				// Checked on every acting tick while attacked. Example: meter at 1 and
				// world.getLives() at 2 gives 3-1=2 >= 2, so the meter gains one.
				if ((3-world.meter.getLives())>=world.getLives()){
				
					world.meter.addLife();
				
				}
				
				this.frameD=this.frameD+1;
				
				// frameD indexes the attacked frames 0..4. At 5 the swooper goes idle and the
				// world loses a life.
				if (this.frameD>4){
				
					this.frameD=0;
					this.state=STATE_IDLE;
					
					// The state is already idle and frameD is back at 0 before the life is taken,
					// so paint never indexes past frame 4.
					world.loseLife();
				
				}
			
			}
			
			break;
		
		}
	
	}
	
	public void paint(Graphics g){
	
		DirectGraphics directGraphics=DirectUtils.getDirectGraphics(g);
		
		// Walk, hit and attacked frames are nudged 3, 5 or 10 px against the facing: right when
		// unflipped and left when mirrored.
		int transform=this.facing==FACING_RIGHT?DirectGraphics.FLIP_HORIZONTAL:0;
		
		switch(this.state){
		
			case STATE_WALK:{
			
				if (transform==0){
				
					directGraphics.drawImage(this.world.app.gameImages.pigWalkFrames[this.frameA], this.x+3, this.y, 3, transform);
				
				}
				else{
				
					directGraphics.drawImage(this.world.app.gameImages.pigWalkFrames[this.frameA], this.x-3, this.y, 3, transform);
				
				}
			
			}
			break;
			
			case STATE_PAUSE:{
			
				directGraphics.drawImage(this.world.app.gameImages.pigBerFrames[this.frameB], this.x, this.y, 3, transform);
			
			}
			break;
			
			case STATE_HIT:{
				if (transform==0){
				
					directGraphics.drawImage(this.world.app.gameImages.pigPopFrames[this.frameC], this.x + 5, this.y, 3, transform);
				
				}
				else{
				
					directGraphics.drawImage(this.world.app.gameImages.pigPopFrames[this.frameC], this.x - 5, this.y, 3, transform);
				
				}
			
			}
			break;
			
			case STATE_ATTACKED:{
			
				if (transform==0){
				
					directGraphics.drawImage(this.world.app.gameImages.pigBitFrames[this.frameD], this.x+10, this.y, 3, transform);
				
				}
				else{
				
					directGraphics.drawImage(this.world.app.gameImages.pigBitFrames[this.frameD], this.x-10, this.y, 3, transform);
				
				}
			
			}
			break;
			// Idle draws the first walk frame.
			default:{
				if (transform==0){
					
					directGraphics.drawImage(this.world.app.gameImages.pigWalkFrames[0], this.x+3, this.y, 3, transform);
				
				}
				else{
				
					directGraphics.drawImage(this.world.app.gameImages.pigWalkFrames[0], this.x-3, this.y, 3, transform);
				
				}
			
			}
		
		
		}
	
	}

}
