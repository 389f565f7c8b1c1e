/*
 * Checks that Host.start leaves the MIDlet initialized, with progress at 100, on a menu that
 * offers no paused game to resume.
 */
package app.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.GameMidlet;

import org.junit.Test;

public class LoadingCanvasTest
{
	@Test
	public void theHostBuildsTheGameAndTheLoadingScreenHandsOverToTheMenu()
	{
		GameMidlet app = Host.start();
		assertTrue(app.initialized);
		assertEquals(100, app.getProgress());
		MenuCanvas menu = Host.waitFor(MenuCanvas.class);
		// a first start offers no Resume
		assertTrue(!menu.isGamePaused());
	}
}
