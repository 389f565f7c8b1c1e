/*
 * Follows the path from the end of a game through name entry to the high-score table, then checks
 * the table's soft keys, its code string and its upload. All of it runs on the MIDlet that Host
 * starts, with the score store emptied before each test. The upload test answers on a local
 * HttpServer that the JVM uses as its HTTP proxy. The server holds its answer on a latch, so the
 * test can see the screen's waiting state before the result arrives.
 */
package app.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import game.GameMidlet;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class HighScoreScreenTest
{
	/**
	 * Soft-key codes as the screen's keyPressed receives them.
	 */
	private static final int LEFT_SOFT_KEY = -6;
	private static final int RIGHT_SOFT_KEY = -7;

	private GameMidlet app;

	@Before
	public void emptyTable()
	{
		app = Host.start();
		app.scoreStore.clearScores();
	}

	private static void paint(HighScoreScreen screen)
	{
		// Paints into an off-screen 176 by 208 image; the tests read code only after a paint,
		// which refreshes it.
		screen.paint(Image.createImage(176, 208).getGraphics());
	}

	// The score screen as the last life lost opens it, then any key.
	private void finishWith(int score)
	{
		app.showRecords(score);
		NumberSelector scoreScreen = Host.waitFor(NumberSelector.class);
		scoreScreen.keyPressed(Canvas.KEY_NUM5);
	}

	private HighScoreScreen saveAs(String name, int score)
	{
		finishWith(score);
		SaveScreen save = Host.waitFor(SaveScreen.class);
		save.setString(name);
		// Calls the listener with the box's own private OK command, as choosing OK on the device
		// does.
		save.commandAction((Command) Host.field(save, "okCommand"), save);
		HighScoreScreen table = Host.waitFor(HighScoreScreen.class);
		paint(table);
		return table;
	}

	@Test
	public void aQualifyingScoreIsSavedUnderTheTypedName()
	{
		HighScoreScreen table = saveAs("ann", 42);
		// showHighScoreScreen(true) leaves the table in state 4, and the typed name heads the
		// table with 42.
		assertEquals(4, Host.field(table, "state"));
		String[][] rows = app.scoreStore.getTopScores();
		assertEquals("ann", rows[0][0]);
		assertEquals("42", rows[0][1]);

		// Nine 100s fill the table to ten along with 42, so 41 no longer qualifies: the game skips
		// name entry and returns to the menu, and the count stays 10.
		for (int i = 0; i < 9; i++)
			app.scoreStore.addScore(100, "bob");
		finishWith(41);
		Host.waitFor(MenuCanvas.class);
		assertEquals(10, app.scoreStore.getScoreCount());
	}

	@Test
	public void theSoftKeysClearTheTableOrLeaveIt()
	{
		HighScoreScreen table = saveAs("ann", 42);
		// The soft keys by state, as traced here: right in 4 gives 0; in 0, left gives 1; in 1,
		// left goes back to 0 and keeps the entry, while right clears the table; right in 0 leaves
		// for the menu.
		table.keyPressed(RIGHT_SOFT_KEY);
		assertEquals(0, Host.field(table, "state"));
		table.keyPressed(LEFT_SOFT_KEY);
		assertEquals(1, Host.field(table, "state"));
		table.keyPressed(LEFT_SOFT_KEY);
		assertEquals(0, Host.field(table, "state"));
		assertEquals(1, app.scoreStore.getScoreCount());
		table.keyPressed(LEFT_SOFT_KEY);
		table.keyPressed(RIGHT_SOFT_KEY);
		assertEquals(0, app.scoreStore.getScoreCount());
		table.keyPressed(RIGHT_SOFT_KEY);
		Host.waitFor(MenuCanvas.class);
	}

	@Test
	public void theCodePadsWithStarsAndCountsInBase36()
	{
		app.scoreStore.addScore(36, "ann");
		app.showHighScores();
		HighScoreScreen table = Host.waitFor(HighScoreScreen.class);
		paint(table);
		String code = (String) Host.field(table, "code");
		assertTrue(code, code.startsWith("*ab") && code.endsWith("00"));
		// 1296 is 100 in base 36, one digit longer than 36's 10, so the leading star of the first
		// code turns into a character.
		app.scoreStore.addScore(1296, "bob");
		paint(table);
		code = (String) Host.field(table, "code");
		assertTrue(code, code.startsWith("aab"));
	}

	private static void waitForResult(HighScoreScreen table)
	{
		// Polls up to five seconds for state 3; the assert then fails with the state it found.
		Host.eventually(() -> Host.intField(table, "state") == 3);
		assertEquals(3, Host.field(table, "state"));
	}

	@Test
	public void sendingUploadsTheBestScoreAndShowsTheRating() throws Exception
	{
		final StringBuffer request = new StringBuffer();
		final CountDownLatch answer = new CountDownLatch(1);
		// Port 0 takes any free port, read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/highscores/highscores.asp", exchange -> {
			request.append(exchange.getRequestURI().getRawQuery());
			try
			{
				// Holds the reply until the test has checked the waiting state, at most five
				// seconds.
				answer.await(5, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
			byte[] reply = "7    ".getBytes(StandardCharsets.US_ASCII);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		int port = server.getAddress().getPort();
		// The JVM's HTTP requests now go through this server as their proxy, so the game's request
		// arrives here; the properties stay set for the rest of the JVM.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try
		{
			HighScoreScreen table = saveAs("ann", 42);
			// The key returns while the server has not answered, and the screen shows
			// "Connecting...".
			table.keyPressed(LEFT_SOFT_KEY);
			assertEquals(2, Host.field(table, "state"));
			answer.countDown();
			waitForResult(table);
			// The query must hold exactly code, username and score in this order, with the code
			// the screen computed.
			assertEquals("code=" + Host.field(table, "code") + "&username=ann&score=42", request.toString());
			assertTrue(request.toString().startsWith("code=*gb"));
			assertEquals("7    ", Host.field(table, "resultMessage"));
		}
		finally
		{
			server.stop(0);
		}

		// After the server stops, KEY_NUM5 takes the screen from state 3 back to 0, and FIRE sends
		// again, which ends in state 3 with the error text.
		HighScoreScreen table = Host.waitFor(HighScoreScreen.class);
		table.keyPressed(Canvas.KEY_NUM5);
		assertEquals(0, Host.field(table, "state"));
		table.keyPressed(table.getKeyCode(Canvas.FIRE));
		waitForResult(table);
		assertEquals("Error in connection!", Host.field(table, "resultMessage"));
	}
}
