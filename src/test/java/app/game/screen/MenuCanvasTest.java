/*
 * Walks the menu by item number: item 4 opens the TextPager, item 3 the high-score table, and item
 * 5 ends the MIDlet, after which another MIDlet is current.
 */
package app.game.screen;

import static org.junit.Assert.assertNotSame;

import game.GameMidlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuCanvasTest
{
	@Test
	public void eachMainItemOpensItsScreenAndExitEndsTheMidlet()
	{
		GameMidlet app = Host.start();
		Host.newGame().setPaused(true);
		Host.choose(4);
		Host.waitFor(TextPager.class);
		Host.choose(3);
		Host.waitFor(HighScoreScreen.class);
		Host.choose(5);
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}
}
