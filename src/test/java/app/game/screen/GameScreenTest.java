/*
 * Drives a real GameScreen, opened from the menu through Host, by calling its key handlers,
 * updateGame, loseLife and the sprites' move methods directly while the game's own loop is paused.
 * Each test starts a new game and reads the Hero from the private controller field. It then places
 * sprites by hand so that each shot or collision lands where the assertions expect. Scores and
 * lives are read straight after each step, so the order of the steps in a test is the order of the
 * expected totals.
 */
package app.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.sprite.Hero;
import app.game.sprite.Rocket;
import app.game.sprite.Walker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest
{
	private GameScreen game;
	private Hero hero;

	// A new game from the menu, with its loop paused so that each test steps it itself.
	@Before
	public void startPausedGame()
	{
		Host.start();
		game = Host.newGame();
		pause();
		hero = (Hero) Host.field(game, "controller");
	}

	private void pause()
	{
		game.setPaused(true);
		// Waits 150 ms after setting the flag, before the test starts stepping the game itself.
		Host.sleep(150);
	}

	// Aims at x, y and shoots, after the 400 ms that the gun needs between shots.
	private void shootAt(int x, int y)
	{
		hero.setX(x);
		hero.setY(y);
		// 450 ms leaves 50 ms over the gun's 400, so a shot right after the last one does not come
		// too early.
		Host.sleep(450);
		game.keyPressed(game.getKeyCode(Canvas.FIRE));
		game.keyReleased(game.getKeyCode(Canvas.FIRE));
	}

	private void clearTheSky()
	{
		// A move of 1000 to the left takes every bird well away from the aim.
		for (int i = 0; i < game.birds.length; i++)
			game.birds[i].moveLeft(1000);
	}

	// The other bird is sent away, so that only this one is hit.
	private void shootABird()
	{
		clearTheSky();
		Rocket bird = game.birds[0];
		// Puts the bird at x 88 wherever it was: from x 30 it moves right by 58.
		bird.moveRight(88 - bird.getX());
		shootAt(bird.getX(), bird.getY());
	}

	private void shootTheGoldenBird()
	{
		clearTheSky();
		game.goldenBird.restart();
		shootAt(game.goldenBird.getX(), game.goldenBird.getY());
	}

	@Test
	public void shotsScoreAndTheLastLifeLostOpensTheScoreScreen()
	{
		// the pig costs 1, but never below 0
		shootAt(game.player.getX(), game.player.getY());
		assertEquals(0, game.getScore());

		shootABird();
		// One bird scores 5, from 0 to 5.
		assertEquals(5, game.getScore());
		// every sprite has its images
		game.paint(Image.createImage(176, 208).getGraphics());

		shootAt(game.player.getX(), game.player.getY());
		// The pig again: 5 - 1 = 4.
		assertEquals(4, game.getScore());

		// a poacher counts once its exit has ended
		Walker poacher = game.obstacles[0];
		poacher.place(160, 120, 0);
		shootAt(160, 120);
		// The hit does not count yet; the five ticks let the exit end, and the poacher then adds
		// 1, from 4 to 5.
		assertEquals(4, game.getScore());
		for (int i = 0; i < 5; i++)
			game.updateGame();
		assertEquals(5, game.getScore());

		// the golden bird gives a life only below 3
		shootTheGoldenBird();
		assertEquals(3, game.getLives());
		// a new round runs the loop again
		game.loseLife();
		pause();
		shootTheGoldenBird();
		// loseLife took one life, and the golden bird gave it back, up to 3.
		assertEquals(3, game.getLives());

		game.loseLife();
		game.loseLife();
		// After two more losses the game is still current; the third opens the NumberSelector,
		// whose value holds the final score, 5.
		assertSame(game, Host.current());
		game.loseLife();
		NumberSelector scoreScreen = Host.waitFor(NumberSelector.class);
		assertEquals(5, Host.field(scoreScreen, "value"));
	}

	@Test
	public void anotherKeyPausesAndResumeContinuesTheSameGame()
	{
		game.addScore(5);
		game.setPaused(false);
		game.keyPressed(Canvas.KEY_POUND);
		MenuCanvas menu = Host.waitFor(MenuCanvas.class);
		assertTrue(game.isPaused());
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
		assertSame(game, Host.waitFor(GameScreen.class));
		assertFalse(game.isPaused());
		assertEquals(5, game.getScore());
	}

	@Test
	public void eachArrowMovesTheTargetTheWayItPoints()
	{
		int[][] moves = {{Canvas.UP, 0, -1}, {Canvas.DOWN, 0, 1}, {Canvas.LEFT, -1, 0}, {Canvas.RIGHT, 1, 0}};
		for (int[] move : moves)
		{
			for (int held = 0; held < 2; held++)
			{
				// Each case starts after resetRound and measures the hero's move from there.
				game.resetRound();
				int x = hero.getX();
				int y = hero.getY();
				int keyCode = game.getKeyCode(move[0]);
				game.keyPressed(keyCode);
				// the first tick after a press skips the held key, the next moves again
				for (int tick = 0; tick < held * 2; tick++)
					game.updateGame();
				game.keyReleased(keyCode);
				int stepX = hero.getX() - x;
				int stepY = hero.getY() - y;
				String key = "key " + move[0] + (held == 1 ? " held" : "");
				// signum checks only the direction of the step; the axis the key does not point
				// along must not move.
				assertEquals(key, move[1], Integer.signum(stepX));
				assertEquals(key, move[2], Integer.signum(stepY));
				if (held == 1)
					assertTrue(key, Math.abs(stepX + stepY) > 10);
			}
		}
	}

	@Test
	public void anObstacleIsAddedAsTimePasses()
	{
		for (int tick = 0; tick < 200; tick++)
		{
			// keeps the one poacher from reaching the pig
			game.obstacles[0].place(game.player.getX() + 200, 120, 0);
			game.updateGame();
		}
		// The 200 ticks alone add no obstacle; the shot bird then brings the second one, which
		// starts 600 to 1000 from the pig in x.
		assertEquals(1, game.getObstacleCount());
		shootABird();
		assertEquals(2, game.getObstacleCount());
		int distance = Math.abs(game.obstacles[1].getX() - game.player.getX());
		assertTrue(distance >= 600 && distance <= 1000);
	}
}
