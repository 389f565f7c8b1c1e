/*
 * Starts the MIDlet in a headless MicroEmulator with an in-memory record store, then reads the
 * current Displayable, polls until a given screen shows, walks the menu and reads private fields
 * by reflection. Because app is static and start only boots once, every test in a JVM shares one
 * GameMidlet and its score store. That is why tests empty the store before each run.
 */
package app.game.screen;

import static org.junit.Assert.assertTrue;

import game.GameMidlet;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game the way the host does, once per test JVM, and drives its screens as a player
 * does.
 */
public class Host
{
	private static GameMidlet app;

	/**
	 * synchronized together with the null check gives a single start per JVM, even when tests run
	 * in parallel.
	 */
	public static synchronized GameMidlet start()
	{
		if (app == null)
		{
			System.setProperty("java.awt.headless", "true");
			// --rms memory keeps records in memory, so nothing carries over between JVM runs.
			// --appclassloader system loads the MIDlet with the tests' own class loader, which the
			// cast below and the reflective field reads need.
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "game.GameMidlet"});
			app = (GameMidlet) MIDletBridge.getCurrentMIDlet();
			// Returns only once loading has handed over to the menu.
			waitFor(MenuCanvas.class);
		}
		return app;
	}

	public static Displayable current()
	{
		return Display.getDisplay(app).getCurrent();
	}

	public static <T> T waitFor(Class<T> screen)
	{
		eventually(() -> screen.isInstance(current()));
		// After a timeout, the assert names the screen actually shown.
		assertTrue("expected " + screen.getSimpleName() + " but was " + current(), screen.isInstance(current()));
		return screen.cast(current());
	}

	// Waits up to five seconds for the condition, which the caller then asserts.
	public static void eventually(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 5000;
		// Polls every 20 ms; on a timeout it returns without failing.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			sleep(20);
	}

	// Opens the menu as after a finished game and takes a main item, the cursor starting on New
	// game, item 1.
	public static MenuCanvas choose(int item)
	{
		app.showMenu(false);
		MenuCanvas menu = waitFor(MenuCanvas.class);
		// Items count from 1, so item 3 presses DOWN twice.
		for (int i = 1; i < item; i++)
			menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
		return menu;
	}

	public static GameScreen newGame()
	{
		choose(1);
		return waitFor(GameScreen.class);
	}

	public static int intField(Object owner, String name)
	{
		return ((Integer) field(owner, name)).intValue();
	}

	public static Object field(Object owner, String name)
	{
		try
		{
			// Finds only fields declared on the object's own class, not inherited ones; any
			// failure becomes an AssertionError that fails the test.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	public static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}
}
