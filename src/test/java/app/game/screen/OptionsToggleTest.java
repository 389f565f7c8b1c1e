/*
 * Checks that FIRE on the Options sound toggle leaves sound off while soundsLoaded is false, and
 * flips it on each press once the flag is true.
 */
package app.game.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class OptionsToggleTest
{
	@Test
	public void theSoundToggleSwitchesOnlyOnceTheSoundsAreReady()
	{
		GameMidlet app = Host.start();
		// Options, where the cursor is on the toggle
		MenuCanvas menu = Host.choose(2);
		int fire = menu.getKeyCode(Canvas.FIRE);
		assertTrue(app.soundsLoaded);
		// The flag is public, so the test can make the sounds look unloaded and then set it back.
		app.soundsLoaded = false;
		menu.keyPressed(fire);
		assertFalse(menu.isSoundOn());
		app.soundsLoaded = true;
		menu.keyPressed(fire);
		assertTrue(menu.isSoundOn());
		menu.keyPressed(fire);
		assertFalse(menu.isSoundOn());
	}
}
