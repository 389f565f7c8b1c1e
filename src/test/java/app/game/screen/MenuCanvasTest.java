package app.game.screen;

import static org.junit.Assert.assertNotSame;

import game.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuCanvasTest
{
	private static void choose(GameMidlet app, int item)
	{
		app.showMenu(false);
		MenuCanvas menu = Host.waitFor(MenuCanvas.class);
		// the cursor starts on New game, item 1
		for (int i = 1; i < item; i++)
			menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
	}

	@Test
	public void eachMainItemOpensItsScreenAndExitEndsTheMidlet()
	{
		GameMidlet app = Host.start();
		choose(app, 1);
		Host.waitFor(GameScreen.class).setPaused(true);
		choose(app, 4);
		Host.waitFor(TextPager.class);
		choose(app, 3);
		Host.waitFor(HighScoreScreen.class);
		choose(app, 5);
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}
}
