package app.game.sprite;

import app.game.screen.GameScreen;
import game.data.RandomUtil;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Swooper state machine. update acts only on every second call. Idle picks a new action; active
 * drains a life after five acting ticks unless deactivate runs first.
 */
public class Swooper {

	private static final int STATE_IDLE=0;
	private static final int STATE_FIRST=1;
	private static final int STATE_SECOND=2;
	private static final int STATE_THIRD=3;
	private static final int STATE_ACTIVE=4;
	
	private static final int MODE_A=0;
	private static final int MODE_B=1;
	
	private static final int FRAME_LIMIT=6;
	private static final int SWING_FRAMES=5;
	private static final int PAUSE_FRAMES=5;
	private static final int RISE_FRAMES=6;
	
	private GameScreen world;
	
	private int state=STATE_IDLE;
	
	private int facing=0;
	
	private int x=85;
	private int y=120;
	
	private int tick=0;
	private int frameA=0;
	private int frameB=0;
	private int frameC=0;
	private int frameD=0;

	public Swooper(GameScreen world){
	
		this.world = world;
		
	}
	
	/**
	 * Restores the position only; state, facing and frame counters are kept.
	 */
	public void reset(){
	
		this.x=85;
		this.y=120;
	
	}
	
	/**
	 * Counters are zeroed so paint's frame index starts at image 0 of the new animation.
	 */
	public void activate(){
	
		this.state=STATE_ACTIVE;
		
		this.frameA=0;
		this.frameB=0;
		this.frameC=0;
		this.frameD=0;
	
	}
	
	/**
	 * Switches to the hit animation rather than idle and counts one hit on the world.
	 */
	public void deactivate(){
	
		this.state=STATE_THIRD;
		
		this.frameA=0;
		this.frameB=0;
		this.frameC=0;
		this.frameD=0;
		
		world.deductScore(1);
	
	}
	
	public boolean isActive(){
	
		if (this.state==STATE_ACTIVE){
		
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
	
	/**
	 * tick alternates 1,0,1,0. The first call only sets it to 1, so the state advances on calls 2,
	 * 4, 6 and so on.
	 */
	public void update(){
	
		this.tick=this.tick+1;
		
		if (this.tick>1){
		
			this.tick=0;
		
		}
		
		if (this.tick!=0){
		
			return;
		
		}
		
		switch(this.state){
		
			case 0:{
			
				// The picked state acts from the next acting tick. Only state 1 rerolls facing;
				// state 2 keeps the last one.
				this.state=(RandomUtil.nextInt(2)+1);
				
				if (this.state==1){
				
					this.facing=RandomUtil.nextInt(2);
				
				}
			
			}
			break;
			
			case STATE_FIRST:{
			
				// frameA runs 1..5 while swinging and indexes swooperImages in paint; reaching 6
				// returns to idle instead.
				this.frameA=this.frameA+1;
				
				if (this.frameA>SWING_FRAMES){
				
					this.frameA=0;
					this.state=STATE_IDLE;
				
				}
				else{
				
					switch(this.facing){
					
						case MODE_A:{
						
							this.moveLeft(3);
							
							// Bounds compare x plus world.getScrollX(), not the raw x. Each acting
							// tick moves 3 px.
							if (this.x+world.getScrollX() < 50){
							
								this.facing=MODE_B;
							
							}
						
						}
						break;
						
						case MODE_B:{
						
							this.moveRight(3);
							
							if (this.x+world.getScrollX() > 682){
							
								this.facing=MODE_A;
							
							}
						
						}
						break;
					
					}
				
				}
			
			}
			break;
			
			case STATE_SECOND:{
			
				this.frameB=this.frameB+1;
				
				// Five pause frames, indexes 0..4, then idle.
				if (this.frameB>PAUSE_FRAMES-1){
				
					this.frameB=0;
					this.state=STATE_IDLE;
				
				}
			
			}
			break;
			
			case STATE_THIRD:{
			
				this.frameC=this.frameC+1;
				
				// Six hit frames, indexes 0..5, then idle.
				if (this.frameC>RISE_FRAMES-1){
				
					this.frameC=0;
					this.state=STATE_IDLE;
				
				}
			
			}
			break;
			
			case STATE_ACTIVE:{
			
				// Checked on every acting tick while active. Example: meter at 1 and
				// world.getLives() at 2 gives 3-1=2 >= 2, so the meter gains one.
				if ((3-world.meter.getLives())>=world.getLives()){
				
					world.meter.addLife();
				
				}
				
				this.frameD=this.frameD+1;
				
				// frameD indexes swooperActiveImages 0..4. At 5 the swooper goes idle and the
				// world loses a life.
				if (this.frameD>4){
				
					this.frameD=0;
					this.state=STATE_IDLE;
					
					world.loseLife();
				
				}
			
			}
			
			break;
		
		}
	
	}
	
	public void paint(Graphics g){
	
		// Anchor 3 is HCENTER|VCENTER, so x,y is the image centre. Each horizontal offset changes
		// sign with the flip, keeping it on the same side relative to facing.
		DirectGraphics directGraphics=DirectUtils.getDirectGraphics(g);
		
		// 8192 flips the image horizontally
		int transform=this.facing==MODE_B?8192:0;
		
		switch(this.state){
		
			case STATE_FIRST:{
			
				if (transform==0){
				
					directGraphics.drawImage(this.world.app.gameImages.coinWalkFrames[this.frameA], this.x+3, this.y, 3, transform);
				
				}
				else{
				
					directGraphics.drawImage(this.world.app.gameImages.coinWalkFrames[this.frameA], this.x-3, this.y, 3, transform);
				
				}
			
			}
			break;
			
			case STATE_SECOND:{
			
				directGraphics.drawImage(this.world.app.gameImages.coinBerFrames[this.frameB], this.x, this.y, 3, transform);
			
			}
			break;
			
			case STATE_THIRD:{
				if (transform==0){
				
					directGraphics.drawImage(this.world.app.gameImages.coinPopFrames[this.frameC], this.x + 5, this.y, 3, transform);
				
				}
				else{
				
					directGraphics.drawImage(this.world.app.gameImages.coinPopFrames[this.frameC], this.x - 5, this.y, 3, transform);
				
				}
			
			}
			break;
			
			case STATE_ACTIVE:{
			
				if (transform==0){
				
					directGraphics.drawImage(this.world.app.gameImages.coinBitFrames[this.frameD], this.x+10, this.y, 3, transform);
				
				}
				else{
				
					directGraphics.drawImage(this.world.app.gameImages.coinBitFrames[this.frameD], this.x-10, this.y, 3, transform);
				
				}
			
			}
			break;
			// Idle draws the first swing frame.
			default:{
				if (transform==0){
					
					directGraphics.drawImage(this.world.app.gameImages.coinWalkFrames[0], this.x+3, this.y, 3, transform);
				
				}
				else{
				
					directGraphics.drawImage(this.world.app.gameImages.coinWalkFrames[0], this.x-3, this.y, 3, transform);
				
				}
			
			}
		
		
		}
	
	}

}
