/*
 * An enemy that walks toward the player, attacks on contact and dies when shot. place reuses a
 * walker by setting its position and facing, taking its speed from the score and starting it
 * walking. Each walking update moves it 2 px plus that speed and checks whether it is within 30 px
 * of the player, and if so switches to attack. Attacking repeats player.attack every fifth update
 * until startDying, which Hero.shoot calls. Dying lasts five updates and ends in the done state
 * with 1 point added to the score.
 */
package app.game.sprite;

import app.game.screen.GameScreen;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class Walker {
	
	private static final int STATE_IDLE=0;
	private static final int STATE_WALK=1;
	private static final int STATE_ATTACK=2;
	private static final int STATE_DIE=3;
	private static final int STATE_DONE=4;

	public static final int FACING_LEFT = 0;
	public static final int FACING_RIGHT = 1;
	
	private static final int STATE_EXITING = 4;
	
	private static final int MOVE_STEP=5;
	private static final int TURN_STEP=5;
	
	private GameScreen game;
	private int x;
	private int y;
	private int state = STATE_IDLE;
	private int facing = 0;
	private int speed = 0;
	private int frame = 0;
	private int pauseTicks = 0;
	private int exitTicks = 0;
	
	public Walker(GameScreen game){
	
		// A default walker sits at (0, 120), faces left, has no bonus speed and starts idle.
		this(game,0,120,0);
		
	}
	
	public Walker(GameScreen game, int x, int y, int facing){
	
		this.game = game;
		
		this.x=x;
		this.y=y;
		
		this.facing = facing;
		
		speed=0;
		
	}
	
	public void place(int x, int y, int facing){
	
		this.x=x;
		this.y=y;
		
		this.facing=facing;
		
		// The bonus is score/30 with integer division, capped at 4. A score of 75 gives 2, and a
		// score of 200 gives 6, which is capped to 4.
		this.speed=game.getScore()/30;
		
		if (this.speed>4){
		
			this.speed=4;
		
		}
		
		state = STATE_WALK;
		frame = 0;
		
		pauseTicks = 0;
		exitTicks = 0;
	
	}
	
	public void setSpeed(int aSpeed){
	
		this.speed=aSpeed;
	
	}
	
	public int getX(){
		
		return x;
		
	}
	
	public int getY(){
	
		return y;
	
	}
	
	public void startAttack(){
	
		state = STATE_ATTACK;
		frame = 0;
		
		pauseTicks = 0;
		exitTicks = 0;
	
	}
	
	public void startDying(){
	
		state = STATE_DIE;
		frame = 0;
		
		pauseTicks = 0;
		exitTicks = 0;
	
	}
	
	public boolean isDone(){
	
		if (state == STATE_DONE){
			
			return true;
		
		}
		
		return false;
	
	}
	
	/**
	 * Reports only the dying state; walkers that are already done return false.
	 */
	public boolean isDying(){
	
		if (state == STATE_DIE){
		
			return true;
		
		}
		
		return false;
	
	}
	
	public void moveLeft(int speedAdjust){
	
		// Example: a bonus speed of 2 plus the adjust of 2 moves it 4 px left.
		x=x-(speedAdjust+this.speed);
	
	}
	
	public void moveRight(int speedAdjust){
	
		x=x+(speedAdjust+this.speed);
	
	}
	
	private void checkContact(){
	
		// The bounds are strict. With the player at x 100, only walker positions 71..129 start an
		// attack.
		if (this.x<game.player.getX()+30&&this.x>game.player.getX()-30){
		
			startAttack();
			
		}
	
	}
	
	public void update(){
	
		switch(this.state){
		
			case STATE_IDLE:{
			
				// Idle lasts a single update and moves on to walking without moving the walker.
				state = STATE_WALK;
			
			}
			
			break;
			
			case STATE_WALK:{
			
				// frame cycles 0..3, the brakWalkFrames index used by paint.
				this.frame = this.frame+1;
				
				if (this.frame>3){
				
					this.frame = 0;
				
				}
				
				switch (facing){
				
					case FACING_LEFT:{
						
						moveLeft(2);
						
					}
					
					break;
					
					case FACING_RIGHT:{
					
						moveRight(2);
					
					}
					
					break;
				
				}
				
				// Contact is tested after this update's step, so a walker that steps into range
				// starts attacking on the same update.
				this.checkContact();
			
			}
			
			break;
			
			case STATE_ATTACK:{
			
				// pauseTicks cycles 1..5 and back to 0, indexing brakBetFrames 0..4. Every
				// fifth tick plays sound 0 and attacks the player if it is not already attacked.
				// update never leaves this state by itself.
				this.pauseTicks += 1;
				
				if (this.pauseTicks > 4){
				
					pauseTicks=0;
					this.game.app.playSound(0);
				
					if (!this.game.player.isAttacked()){
					
						this.game.player.attack();
					
					}
				
				}
			
			}
			
			break;
			
			case STATE_DIE:{
			
				// exitTicks goes 1..4 on the first four dying updates and indexes brakDieFrames in
				// paint.
				this.exitTicks+=1;
				
				// After five ticks the walker finishes and scores one. Stepping exitTicks back to
				// 4 keeps it a valid brakDieFrames index.
				if (this.exitTicks>4){
				
					exitTicks-=1;
					this.state=STATE_DONE;
					
					this.game.addScore(1);
				
				}
			
			}
			
			break;
		
		}
	
	}
	
	public void paint(Graphics g){
	
		DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);
		
		int flip = facing == FACING_RIGHT?DirectGraphics.FLIP_HORIZONTAL:0;
		
		// A done walker matches no case and draws nothing.
		switch (this.state){
		
			case STATE_IDLE:{
			
				directGraphics.drawImage(this.game.app.gameImages.brakWalkFrames[0], this.x, this.y, 3, flip);
			
			}
			
			break;
			
			case STATE_WALK:{
			
				directGraphics.drawImage(this.game.app.gameImages.brakWalkFrames[this.frame], this.x, this.y, 3, flip);
			
			}
			
			break;
			
			case STATE_ATTACK:{
			
				if (flip!=0){
				
					// The attack frame is drawn 8 px higher and 8 px toward the facing side: right
					// when mirrored and left otherwise.
					directGraphics.drawImage(this.game.app.gameImages.brakBetFrames[this.pauseTicks], this.x + 8, this.y - 8, 3, flip);
				
				}
				else{
				
					directGraphics.drawImage(this.game.app.gameImages.brakBetFrames[this.pauseTicks], this.x - 8, this.y - 8, 3, flip);
				
				}
			
			}
			
			break;
			
			case STATE_DIE:{
			
				directGraphics.drawImage(this.game.app.gameImages.brakDieFrames[this.exitTicks], this.x, this.y, 3, flip);
			
			}
			
			break;
		
		}
	
	}

}
