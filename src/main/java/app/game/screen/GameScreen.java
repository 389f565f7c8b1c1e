/*
 * Runs the action game on a full-screen canvas: startThread launches run, which calls updateGame
 * every 100 ms unless paused. Each update applies held keys to the Hero controller, respawns
 * finished birds, golden bird and obstacles, updates every sprite and requests a repaint. Key
 * callbacks set held flags and make one immediate step, and skipInput stops the next tick from
 * repeating it. Horizontal scrolling keeps scrollX in 0..556 and shifts the sprites the other way,
 * while background, trees and tree hit tests are placed relative to scrollX. Score, lives and the
 * active obstacle count live here and change through public methods; running out of lives stops
 * the loop and hands the score to the midlet.
 */
package app.game.screen;

import com.nokia.mid.ui.FullCanvas;

import game.GameMidlet;
import game.data.RandomUtil;

import app.game.sprite.Flash;
import app.game.sprite.Glider;
import app.game.sprite.HealthBar;
import app.game.sprite.Hero;
import app.game.sprite.Rocket;
import app.game.sprite.Swooper;
import app.game.sprite.Walker;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game LCD, the main screen of this game.
 * It is used for running the main logic of the game.
 */
public class GameScreen extends FullCanvas implements Runnable
{

	// Game mode information
	public Swooper player;
	/**
	 * Moved and fired by the key handling in updateGame and keyPressed; aimLeft and aimRight also
	 * set its mode and offsets.
	 */
	private Hero controller;
	public Flash flash;
	public Rocket birds[];
	public Glider goldenBird;
	public HealthBar meter;
	public Walker obstacles[];

	private boolean running;
	/**
	 * Horizontal scroll offset, clamped to 0..556 by scrollLeft and scrollRight; resetRound starts
	 * each round at 278, the middle of that range.
	 */
	private int scrollX; // Scroll position
	private int lives;
	private int score;
	/**
	 * How many leading slots of obstacles take part in respawn, update, scroll and paint; kept
	 * between 1 and OBSTACLE_SLOTS.
	 */
	private int obstacleCount; // Number of active obstacles

	// Scenery positions
	private int backdropX1;
	/**
	 * With backdropX1 and backdropX3, world x of the three trees, 200 px apart; each tree's screen
	 * x is backdropX - scrollX, used by both paint and hitsTarget.
	 */
	private int backdropX2;
	private int backdropX3;

	private Thread thread;
	/**
	 * Counts updateGame calls; with FRAME_DELAY at 100 ms, ten ticks make roughly one second, so
	 * ticks / 10 is the seconds clock used for the time display, golden bird timing and obstacle
	 * growth in addScore.
	 */
	private int elapsedTicks;

	private boolean upHeld;
	private boolean rightHeld;
	private boolean leftHeld;
	private boolean downHeld;
	private boolean fireHeld;
	/**
	 * Set by keyPressed after it has already made a step, so the next updateGame skips its own
	 * held-key step once and a single press does not move twice.
	 */
	private boolean skipInput;
	public GameMidlet app;
	/**
	 * Makes updateGame do nothing and lets FIRE return to the menu; cleared again by resetRound.
	 */
	private boolean over; // Set when the player runs out of lives
	private boolean paused;

	/**
	 * Sleep between loop iterations in run, in milliseconds; the time display assumes ten ticks
	 * per second.
	 */
	private static final int FRAME_DELAY = 100;
	private static final int BG_COLOR = 0x698937;
	private static final int SCORE_COLOR = 0xcc0000;
	private static final int OBSTACLE_SLOTS = 8;
	private static final int BIRD_COUNT = 2;
	/**
	 * Spacing in px between obstacle spawn points: slot i spawns (i + 1) * SPAWN_SPACING away from
	 * the player.
	 */
	private static final int SPAWN_SPACING = 200;

	/**
	 * Builds all sprites once. Every obstacle slot is created although only obstacleCount of them
	 * are used; slot i starts on a random side, e.g. slot 2 at player x - 600 with last argument
	 * 1, or at player x + 600 with 0.
	 */
	public GameScreen(GameMidlet midlet)
	{
		int i;
		obstacleCount = 1;
		backdropX1 = 200;
		backdropX2 = 400;
		backdropX3 = 600;
		elapsedTicks = 0;
		upHeld = false;
		rightHeld = false;
		leftHeld = false;
		downHeld = false;
		fireHeld = false;
		skipInput = false;
		over = false;
		paused = false;
		app = midlet;

		player = new Swooper(this);
		controller = new Hero(this);
		flash = new Flash(this);
		birds = new Rocket[BIRD_COUNT];
		for (i = 0; i < BIRD_COUNT; i++)
			birds[i] = new Rocket(this);
		goldenBird = new Glider(this);
		meter = new HealthBar(this);
		obstacles = new Walker[OBSTACLE_SLOTS];
		for (i = 0; i < OBSTACLE_SLOTS; i++)
		{
			if (RandomUtil.nextInt(2) == 0)
				obstacles[i] = new Walker(this, player.getX() - ((i + 1) * SPAWN_SPACING), 120, 1); 
			else obstacles[i] = new Walker(this, player.getX() + ((i + 1) * SPAWN_SPACING), 120, 0);
		}
	}

	/**
	 * Each call creates and starts a new thread running run; that loop keeps going until stop
	 * clears running.
	 */
	public void startThread()
	{
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Prepares a new round without touching lives, score or the meter. Held-key flags are cleared
	 * so a key held when the life was lost does not keep acting, and only the active obstacles are
	 * re-placed with the constructor's side-and-distance rule.
	 */
	public void resetRound()
	{
		int i;
		upHeld = false;
		rightHeld = false;
		leftHeld = false;
		downHeld = false;
		fireHeld = false;
		over = false;
		paused = false;
		scrollX = 278;

		controller.reset();
		player.reset();
		for (i = 0; i < BIRD_COUNT; i++)
			birds[i].reset();
		for (i = 0; i < obstacleCount; i++)
		{
			if (RandomUtil.nextInt(2) == 0)
				obstacles[i].place(player.getX() - ((i + 1) * SPAWN_SPACING), 120, 1); 
			else obstacles[i].place(player.getX() + ((i + 1) * SPAWN_SPACING), 120, 0);
		}
	}

	/**
	 * Full restart: one obstacle, three lives, zero score and clock, then the round reset.
	 */
	public void startGame()
	{
		obstacleCount = 1;
		lives = 3;
		score = 0;
		elapsedTicks = 0;
		meter.reset();
		resetRound();
	}

	/**
	 * At zero lives the loop is told to stop, over blocks further updates, and the score goes to
	 * the midlet's records; otherwise the round restarts with the remaining lives.
	 */
	public void loseLife()
	{
		lives--;
		if (lives == 0)
		{	// Game over
			stop();
			over = true;
			app.showRecords(score);
		}
		else
			resetRound();
	}

	/**
	 * Score never drops below zero, and the active obstacle count follows the score: score 35
	 * gives 35 / 10 + 1 = 4 obstacles, score 95 gives 10, capped to 8. Lowering the count only
	 * stops using the upper slots; they are not moved.
	 */
	public void deductScore(int by)
	{
		score -= by;
		if (score < 0) score = 0;
		// Set obstacle count based on score
		obstacleCount = (score / 10) + 1;
		if (obstacleCount > OBSTACLE_SLOTS)
			obstacleCount = OBSTACLE_SLOTS;
	}

	/**
	 * Lives are added only while below three, so with lives at 2 and lifeCount 2 the result is 4;
	 * at 3 or more the call does nothing, meter call included.
	 */
	public void addLives(int lifeCount)
	{
		if (lives < 3)
		{
			lives += lifeCount;
			meter.loseLife();
		}
	}

	/**
	 * Here the obstacle count follows elapsed time rather than score: ticks / 200 + 1, so 450
	 * ticks gives 3, capped at 8. When the count changes, only the slot at the new top index is
	 * placed, (randomd + 3) * 200 = 600, 800 or 1000 px from the player on a random side.
	 */
	public void addScore(int plus)
	{
		int oldCount;
		oldCount = obstacleCount;
		score += plus;
		// Set obstacle count based on elapsed time
		obstacleCount = ((elapsedTicks / 10) / 20) + 1;
		if (obstacleCount > OBSTACLE_SLOTS)
			obstacleCount = OBSTACLE_SLOTS;
		if (oldCount != obstacleCount)
		{	// An obstacle was added
			int randomu;
			int randomd;
			randomu = RandomUtil.nextInt(2);
			randomd = RandomUtil.nextInt(3);
			if (randomu == 0)
				obstacles[obstacleCount - 1].place(player.getX() - ((randomd + 3) * SPAWN_SPACING), 120, 1); 
			else 
				obstacles[obstacleCount - 1].place(player.getX() + ((randomd + 3) * SPAWN_SPACING), 120, 0);
		}
	}

	// If paused, then the game screen(thread) does not update
	public void setPaused(boolean newPaused)
	{
		// Held flags are cleared on both pause and resume, so keys released while paused are not
		// treated as still held.
		upHeld = false;
		rightHeld = false;
		leftHeld = false;
		downHeld = false;
		fireHeld = false;
		paused = newPaused;
	}

	public boolean isPaused() { return paused; }
	public int getScore() { return score; }
	public int getScrollX() { return scrollX; }
	public int getObstacleCount() { return obstacleCount; }
	public int getBirdCount() { return BIRD_COUNT; }
	public int getLives() { return lives; }

	/**
	 * One game tick: does nothing after game over, otherwise advances the clock, applies held
	 * input, respawns, updates all sprites and requests a repaint.
	 */
	public void updateGame()
	{
		int i;
		int randomu;
		boolean again;

		if (over)
			return;

		elapsedTicks++;

		if (!skipInput)
		{
			// Only one held action acts per tick, in the priority fire, up, down, left, right;
			// holding fire and a direction moves nothing.
			if (fireHeld)
			{
				controller.shoot();
			}
			else if (upHeld)
			{
				controller.decreaseY(10);
				controller.pushUp();
			}
			else if (downHeld)
			{
				controller.increaseY(10);
				controller.pushDown();
			}
			else if (leftHeld)
			{
				controller.decreaseX(10);
				controller.pushLeft();
			}
			else if (rightHeld)
			{
				controller.increaseX(10);
				controller.pushRight();
			}
		}
		else skipInput = false;

		// Finished birds reset at once. The golden bird below restarts only when done and
		// (elapsedTicks / 10) % 30 is 29, since % 60 then % 30 equals % 30: the ten ticks of
		// seconds 29 and 59 of each minute.
		for (i = 0; i < BIRD_COUNT; i++)
		{
			if (birds[i].isDone())
				birds[i].reset();
		}

		// Check whether the golden bird should fly in
		if (goldenBird.isDone() && ((elapsedTicks / 10) % 60) % 30 == 29)
			goldenBird.restart();

		// A finished obstacle i is re-placed at player x ± (i + 1) * 200 on a random side, unless
		// another active obstacle has x below target + 60 (mirrored on the right). For player 100,
		// target -300 and another at -250, -310 < -300 blocks it; it stays done and is retried
		// next tick.
		for (i = 0; i < obstacleCount; i++)
		{
			if (obstacles[i].isDone())
			{
				randomu = RandomUtil.nextInt(2);
				again = false;
				if (randomu == 0)
				{
					for (int j = 0; j < obstacleCount; j++)
					{
						if (i != j &&
								((obstacles[j].getX() - 60) < (player.getX() - ((i + 1) * SPAWN_SPACING))))
							{ again = true; break; }
					}
					if (!again)
						obstacles[i].place(player.getX() - ((i + 1) * SPAWN_SPACING), 120, 1);
				}
				else
				{
					for (int j = 0; j < obstacleCount; j++)
					{
						if (i != j && 
								(obstacles[j].getX() + 60) > (player.getX() + ((i + 1) * SPAWN_SPACING)))
							{ again = true; break; }
					}
					if (!again)
						obstacles[i].place(player.getX() + ((i + 1) * SPAWN_SPACING), 120, 0);
				}
			}
		}
		for (i = 0; i < obstacleCount; i++)
			obstacles[i].update();

		controller.update();
		flash.advance();
		player.update();
		for (i = 0; i < BIRD_COUNT; i++)
			birds[i].update();
		goldenBird.update();

		// repaint only queues a paint, which runs on the UI thread, so paint may see state from a
		// later tick.
		repaint();
	}

	/**
	 * Background tiles are 60 px apart and cycle through four frames; 13 tiles span 780 px, so at
	 * the largest scrollX of 556 the last tile still starts at x 164.
	 */
	protected void paint(Graphics g)
	{
		int i;

		// Fill background
		g.setColor(BG_COLOR);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (i = 0; i < 13; i++)
			g.drawImage(app.gameImages.backgroundFrames[i % 4],
					(i * 60) - scrollX, 0, Graphics.TOP | Graphics.LEFT);

		// Draw order sets the layering: trees cover obstacles, and birds, the golden bird, the
		// shot's flash and controller go on top.
		player.paint(g);

		// Draw obstacles
		for (i = 0; i < obstacleCount; i++)
			obstacles[i].paint(g);
		meter.paint(g);

		// Draw the trees
		g.drawImage(app.gameImages.treeImage, -scrollX + backdropX1, 120, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(app.gameImages.treeImage, -scrollX + backdropX2, 125, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(app.gameImages.treeImage, -scrollX + backdropX3, 120, Graphics.HCENTER | Graphics.VCENTER);
		// Header and footer are drawn after the trees and obstacles, so they cover anything
		// scrolled under them.
		g.drawImage(app.gameImages.footerImage, 3, 206, Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(app.gameImages.headerImage, 3, 0, Graphics.LEFT | Graphics.TOP);

		// Draw the two birds
		for (i = 0; i < BIRD_COUNT; i++)
			birds[i].paint(g);
		goldenBird.paint(g);
		flash.paint(g); 
		controller.paint(g);

		// Draw score
		g.setColor(SCORE_COLOR);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString("Score: " + score, 145, 20, Graphics.HCENTER | Graphics.TOP);

		// Draw elapsed time (minutes:seconds)
		int minutes = ((elapsedTicks / 10) / 60);
		int seconds = ((elapsedTicks / 10) % 60);
		g.drawString(String.valueOf(minutes) + ":" + String.valueOf(seconds), 5, 10, Graphics.TOP | Graphics.LEFT);
	}

	public boolean hitsTarget(int fireX, int fireY)
	{
		boolean ret;
		ret = false;
		// Trees sit at backdropX - scrollX on screen. A hit is strictly within 20 px sideways
		// and between y 100 and 170, or 110 and 180 for the second tree.
		if (fireX < -scrollX + backdropX1 + 20 &&
				fireX > -scrollX + backdropX1 - 20 &&
				fireY < 170 && fireY > 100)
			ret = true;
		// With scrollX at 278 the second tree is at screen x 122, so shots with x 103..141 and y
		// 111..179 hit it; a hit on any one tree is enough.
		if (fireX < -scrollX + backdropX2 + 20 &&
				fireX > -scrollX + backdropX2 - 20 &&
				fireY < 180 && fireY > 110)
			ret = true;
		if (fireX < -scrollX + backdropX3 + 20 &&
				fireX > -scrollX + backdropX3 - 20 &&
				fireY < 170 && fireY > 100)
			ret = true;
		return ret;
	}

	public void scrollLeft(int by)
	{
		scrollX -= by;
		// At the edge scrollX is clamped and no sprite moves, so a partial step is dropped:
		// scrollX 5 with by 10 ends at 0 with nothing shifted. Trees need no shift because paint
		// reads scrollX.
		if (scrollX < 0)
		{
			scrollX = 0;
		}
		else 
		{	// Move other sprites elsewhere to create a scrolling illusion
			// Sprites shift right by the same step the view moves left, keeping their place
			// relative to the scenery.
			player.moveRight(by);
			for (int j = 0; j < obstacleCount; j++)
				obstacles[j].moveRight(by);
			for (int j = 0; j < BIRD_COUNT; j++)
				birds[j].moveRight(by);
			goldenBird.moveRight(by);
		}
	}

	public void scrollRight(int by)
	{
		scrollX += by;
		// Mirrors scrollLeft: past 556 the value is clamped and the partial step is dropped, so
		// scrollX 550 with by 10 ends at 556 and no sprite moves.
		if (scrollX > 556)
		{
			scrollX = 556;
		}
		else
		{	// Move other sprites elsewhere to create a scrolling illusion
			player.moveLeft(by);
			for (int j = 0; j < obstacleCount; j++)
				obstacles[j].moveLeft(by);
			for (int j = 0; j < BIRD_COUNT; j++)
				birds[j].moveLeft(by);
			goldenBird.moveLeft(by);
		}
	}

	/**
	 * Sets the controller up with dragging on and holding off. The side is chosen against a point
	 * 50 px left of the player: with player x 100 and controller x 60, which is more than 50, it
	 * gets MOVE_LEFT and addOffsetA(20), otherwise MOVE_RIGHT and addOffsetB(20).
	 */
	private void aimLeft()
	{
		controller.clearShifts();
		controller.setHolding(false);
		controller.setDragging(true);

		if (controller.getX() > player.getX() - 50)
		{
			controller.setMode(Hero.MOVE_LEFT);
			controller.addOffsetA(20);
		}
		else
		{
			controller.setMode(Hero.MOVE_RIGHT);
			controller.addOffsetB(20);
		}
	}

	/**
	 * Same as aimLeft with the flags swapped, holding on and dragging off, and the dividing point
	 * 50 px right of the player.
	 */
	private void aimRight()
	{
		controller.clearShifts();
		controller.setDragging(false);
		controller.setHolding(true);

		if (controller.getX() > player.getX() + 50)
		{
			controller.setMode(Hero.MOVE_LEFT);
			controller.addOffsetA(20);

		}
		else
		{
			controller.setMode(Hero.MOVE_RIGHT);
			controller.addOffsetB(20);
		}
	}

	/**
	 * Direction and fire keys set their held flag and act once immediately; updateGame repeats the
	 * action each tick while the flag stays set. GAME_A and GAME_B aim, and every other key pauses
	 * the game and opens the menu.
	 */
	protected void keyPressed(int keyCode)
	{
		switch (getGameAction(keyCode))
		{
			case UP:
				skipInput = true; upHeld = true;
				controller.decreaseY(10);
				controller.pushUp();
				break;
			case DOWN:
				skipInput = true; downHeld = true;
				controller.increaseY(10);
				controller.pushDown();
				break;
			case LEFT:
				skipInput = true; leftHeld = true;
				controller.decreaseX(10);
				controller.pushLeft();
				break;
			case RIGHT:
				skipInput = true; rightHeld = true;
				controller.increaseX(10);
				controller.pushRight();
				break;
			case FIRE:
				skipInput = true; fireHeld = true;
				// Fire
				controller.shoot();
				// After game over, return to the menu
				if (over)
					app.returnToMenu();
				break;
			case GAME_A: aimLeft(); break;
			case GAME_B: aimRight(); break;
			default: setPaused(true); app.showMenu(true); break;
		}	
	}

	/**
	 * Only clears held flags; other keys need no release handling.
	 */
	protected void keyReleased(int keyCode)
	{
		final int action;

		action = getGameAction(keyCode);
		switch (action)
		{
			case UP: upHeld = false; break;
			case DOWN: downHeld = false; break;
			case LEFT: leftHeld = false; break;
			case RIGHT: rightHeld = false; break;
			case FIRE: fireHeld = false; break;
		}
	}

	// Running in thread
	public void run()
	{
		// Sleep runs even while paused, so a paused game polls every 100 ms; an exception is
		// printed and the loop carries on.
		running = true;
		while (running)
		{
			// Paused or not
			if (!paused)
				updateGame();
			try
			{
				Thread.sleep(FRAME_DELAY);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void stop()
	{
		// Only clears the flag: the current iteration finishes and the loop exits at its next
		// check.
		running = false;
	}
}
