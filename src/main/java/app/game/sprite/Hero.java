/*
 * Moves an aiming crosshair and fires from it. Push calls add to shift fields, and update drains
 * each one by 2 per call. Each update applies the shifts to the crosshair's own position, clamped
 * to x 0..176 and y 0..208, and to the world through game.scrollLeft and game.scrollRight. While
 * dragging or holding, draining stops, and the crosshair glides until it meets its spot by the
 * player, where it snaps and clears all shifts. shoot is rate-limited and tests the crosshair
 * point against birds, the golden bird, obstacles and the player.
 */
package app.game.sprite;

import app.game.screen.GameScreen;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * The gun's target. Pushes feed shift values that decay over time, scrolling the world and moving
 * the target. Dragging and holding glide it to 50 px left or right of the player.
 */
public class Hero {
	
	private static final int FRAME_COUNT=3;
	
	public static final int MOVE_LEFT=0;
	public static final int MOVE_RIGHT=1;
	
	private GameScreen game;
	private int x=85;
	private int y=100;
	
	/**
	 * Scrolls the world left without moving the crosshair. A left push feeds it only while x is
	 * below 10.
	 */
	private int offsetA=0;

	/**
	 * Scrolls the world right without moving the crosshair. A right push feeds it only while x is
	 * above 166.
	 */
	private int shiftA=0;
	/**
	 * shiftB scrolls left and also moves the crosshair left. shiftC does the same to the right.
	 */
	private int shiftB=0;
	
	/**
	 * shiftD moves the crosshair up and shiftE moves it down. Neither one scrolls the world.
	 */
	private int shiftC=0;
	private int shiftD=0;
	private int shiftE=0;
	
	private int frame=0;
	
	/**
	 * This holds the time of the last accepted shot. The constructor sets it to the current time,
	 * so shots are refused for 400 ms after construction.
	 */
	private long lastUpdate=0;

	private boolean dragging = false;
	private boolean holding = false;

	/**
	 * MOVE_LEFT or MOVE_RIGHT picks which comparison and which shift dragging and holding use.
	 */
	private int mode=0;

	public Hero(GameScreen game){
	
		this.game = game;
			
		lastUpdate=System.currentTimeMillis();
	
	}
	
	public void reset(){
	
		this.x=85;
		this.y=104;
		
		this.offsetA=0;
		
		this.shiftA=0;
		this.shiftB=0;
		
		this.shiftC=0;
		this.shiftD=0;
		this.shiftE=0;
	
	}
	
	public int getX(){
	
		return this.x;
	
	}
	
	public int getY(){
	
		return this.y;
	
	}

	public void setX(int aX){
		
		this.x = aX;	
	
	}

	public void setY(int aY){
	
		this.y = aY;
	
	}

	public void setDragging(boolean aDragging){
	
		this.dragging = aDragging;
	
	}

	public void setHolding(boolean aHolding){
	
		this.holding = aHolding;
	
	}

	public void setMode(int aMode){
	
		this.mode = aMode;
	
	}
	
	public void update(){
		
		this.frame=this.frame+1;
		
		if(this.frame>FRAME_COUNT-1){
			this.frame=0;
		}
		
		if(dragging){
		
			if(this.getY()>110){
				// y eases toward 110 by a third of the gap each call; for example, y 80 gains 10
				// and becomes 90. Integer division stops it once the gap is under 3, until the
				// snap below sets it to 110.
				this.decreaseY(Math.abs(this.getY()-110)/3);
			}else this.increaseY((Math.abs(this.getY()-110)/3));
			
			switch(mode){
			
				case MOVE_LEFT:{
					
					// The crosshair advances only by shiftB, so with shiftB at zero it scrolls by
					// offsetA but does not move closer to the spot.
					if(this.getX()>
					this.game.player.getX()-50){
						this.game.scrollLeft(this.offsetA+this.shiftB);
						this.decreaseX(this.shiftB);
					}else{
					
						this.x = this.game.player.getX()-50;
						this.y = 110;
						
						clearShifts();
						this.dragging = false;
					
					}
				
				}
				break;
				
				case MOVE_RIGHT:{
				
					if(this.getX()<
					this.game.player.getX()-50){
						this.game.scrollRight(this.shiftA+this.shiftC);
						this.increaseX(this.shiftC);
					}else{
					
						this.x = this.game.player.getX()-50;
						this.y = 110;
						
						clearShifts();
						this.dragging = false;
					
					}
					
				}
				break;
			
			}
			
			// Returning here skips the decay below, so the shifts keep their values for the whole
			// glide.
			return;
		
		}
		
		if(holding){
		
			if(this.getY()>110){
				this.decreaseY(Math.abs(this.getY()-110)/3);
			}else this.increaseY((Math.abs(this.getY()-110)/3));
			
			switch(mode){
			
				case MOVE_LEFT:{
					
					// Holding aims 50 px right of the player, where dragging aims 50 px left.
					if(this.getX()>
					this.game.player.getX()+50){
						this.game.scrollLeft(this.offsetA+this.shiftB);
						this.decreaseX(this.shiftB);
					}else{
					
						this.x = this.game.player.getX()+50;
						this.y = 110;
						
						clearShifts();
						this.holding = false;
					
					}
					
					
				}
				break;
				
				case MOVE_RIGHT:{
				
					if(this.getX()<
					this.game.player.getX()+50){
						this.game.scrollRight(this.shiftA+this.shiftC);
						this.increaseX(this.shiftC);
					}else{
					
						this.x = this.game.player.getX()+50;
						this.y = 110;
						
						clearShifts();
						this.holding = false;
					
					}
					
				}
				break;
			
			}
			
			return;
		
		}
		
		// Each shift falls by 2 per call and is clamped at 0. A shift of 25 applies 23, 21 and so
		// on down to 1, and reaches 0 on the thirteenth call.
		if(offsetA>0){
			offsetA=offsetA-2;
		}
		if(offsetA<0){
			offsetA=0;
		}
		
		if(shiftA>0){
			shiftA=shiftA-2;
		}
		if(shiftA<0){
			shiftA=0;
		}
		
		if(shiftB>0){
			shiftB=shiftB-2;
		}
		if(shiftB<0){
			shiftB=0;
		}
		
		if(shiftC>0){
			shiftC=shiftC-2;
		}
		if(shiftC<0){
			shiftC=0;
		}
		
		if(shiftD>0){
			shiftD=shiftD-2;
		}
		if(shiftD<0){
			shiftD=0;
		}
		
		if(shiftE>0){
			shiftE=shiftE-2;
		}
		if(shiftE<0){
			shiftE=0;
		}
		
		// Left and right scrolling are both applied in the same call, so a world-only shift and a
		// crosshair shift can add together or cancel out.
		this.game.scrollLeft(this.offsetA+this.shiftB);
		this.game.scrollRight(this.shiftA+this.shiftC);
		
		this.decreaseX(this.shiftB);
		this.increaseX(this.shiftC);
		
		this.decreaseY(this.shiftD);
		this.increaseY(this.shiftE);
	
	}
	
	public void clearShifts(){
	
		this.offsetA=0;
		
		this.shiftA=0;
		this.shiftB=0;
		
		this.shiftC=0;
		this.shiftD=0;
		this.shiftE=0;
	
	}
	
	public void addOffsetA(int offTarget){
	
		// A left push cancels any pending right movement (shiftA or shiftC) on the same branch. It
		// adds 5 only while the target shift is 20 or less, so the shift tops out at 25.
		if(this.x<10){
			this.shiftA=0;
			if(this.offsetA>20){
				return;
			}
			this.offsetA=this.offsetA+offTarget;
		}
		else{
			this.shiftC=0;
			
			if(this.shiftB>20){
				return;
			}
			this.shiftB=this.shiftB+offTarget;
		}
		
	}
	
	public void pushLeft(){
	
		this.addOffsetA(5);
	
	}
	
	public void addOffsetB(int offTarget){
	
		// This mirrors addOffsetA for the right edge: above x 166 it feeds shiftA and clears
		// offsetA, otherwise it feeds shiftC and clears shiftB.
		if(this.x>166){
			this.offsetA=0;
			if(this.shiftA>20){
				return;
			}
			this.shiftA=this.shiftA+offTarget;
		}
		else{
			this.shiftB=0;
			
			if(this.shiftC>20){
				return;
			}
			this.shiftC=this.shiftC+offTarget;
		}
		
	}
	
	public void pushRight(){
	
		this.addOffsetB(5);
	
	}
	
	/**
	 * Cancels any downward push and uses the same 25 cap as the horizontal shifts.
	 */
	public void pushUp(){
	
		this.shiftE=0;
		
		if(this.shiftD>20){
		
			return;
	
		}
		
		this.shiftD=this.shiftD+5;
	
	}
	
	public void pushDown(){
	
		this.shiftD=0;
		
		if(this.shiftE>20){
		
			return;
	
		}
		
		this.shiftE=this.shiftE+5;
	
	}
	
	public void decreaseX(int speed){
	
		this.x=this.x-speed;
		
		if(this.x<0){
	
			this.x=0;
		
		}
	
	}
	
	public void increaseX(int speed){
	
		this.x=this.x+speed;
		
		if(this.x>176){
	
			this.x=176;
		
		}
	
	}
	
	public void decreaseY(int speed){
	
		this.y=this.y-speed;
		
		if(this.y<0){
	
			this.y=0;
		
		}
	
	}
	
	public void increaseY(int speed){
	
		this.y=this.y+speed;
		
		if(this.y>208){
	
			this.y=208;
		
		}
	
	}
	
	public void paint(Graphics g){
		
		// The crosshair image is centred on (x, y) and cycles through three frames, one per
		// update.
		DirectUtils.getDirectGraphics(g).drawImage(this.game.app.gameImages.targetFrames[this.frame], this.x, this.y, 3, 0);
	
	}
	
	public void shoot(){
	
		// at most one shot every 400 ms
		if(System.currentTimeMillis()-lastUpdate<400){
		
			return;
		
		}
	
		// lastUpdate is set only after both checks, so a rejected shot does not restart the 400
		// ms window.
		if(this.game.player.isAttacked()){
		
			return;
		
		}
		
		lastUpdate=System.currentTimeMillis();
		
		// The flash shows at the crosshair on every accepted shot, whether or not anything is hit.
		this.game.flash.start(this.x,this.y);
		
		// Hit boxes use strict bounds: ±15 px here, ±20 for the golden bird, ±30 for obstacles, and x
		// -20..+25 with y ±35 around the player. Objects already falling, done or dying are
		// skipped, so a falling one is not shot down again.
		for(int i=0;i<this.game.getBirdCount();i++){
		
			// Only the first getBirdCount() entries of game.birds are tested.
			if(this.x>this.game.birds[i].getX()-15&&this.x<this.game.birds[i].getX()+15){
				
				if(this.y>this.game.birds[i].getY()-15&&this.y<this.game.birds[i].getY()+15){
				
					if(this.game.birds[i].isFalling()==false&&this.game.birds[i].isDone()==false){
				
						this.game.birds[i].shootDown();	
						
						this.game.app.playSound(1);
				
					}
				
				}
			
			}
		
		}
		
		if(this.x>this.game.goldenBird.getX()-20&&this.x<this.game.goldenBird.getX()+20){
		
			if(this.y>this.game.goldenBird.getY()-20&&this.y<this.game.goldenBird.getY()+20){
			
				if(this.game.goldenBird.isFalling()==false&&this.game.goldenBird.isDone()==false){
			
					this.game.goldenBird.shootDown();	
					
					this.game.app.playSound(1);
			
				}
			
			}
		
		}
		
		for(int i=0;i<this.game.getObstacleCount();i++){
		
			if(this.x>this.game.obstacles[i].getX()-30&&this.x<this.game.obstacles[i].getX()+30){
			
				if(this.y>this.game.obstacles[i].getY()-30&&this.y<this.game.obstacles[i].getY()+30){
					
					if(this.game.obstacles[i].isDying()==false&&this.game.obstacles[i].isDone()==false){
					
						this.game.obstacles[i].startDying();
					
						this.game.app.playSound(2);
					
					}
				
				}
			
			}
		
		}
		
		// Unlike the other targets, the player is hit without any state check, so every accepted
		// shot inside this box calls player.hit.
		if(this.x>this.game.player.getX()-20&&this.x<this.game.player.getX()+25){
			
			if(this.y>this.game.player.getY()-35&&this.y<this.game.player.getY()+35){
			
				this.game.app.playSound(4);
			
				this.game.player.hit();
				
			}
		
		}
		
		// Sound 3 plays on every accepted shot, after any hit sounds.
		this.game.app.playSound(3);
	
	}

}
