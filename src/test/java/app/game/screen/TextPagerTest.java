/*
 * Tests TextPager through its private fields: scrolling stops at the last full page, leaving
 * resets it, and a newline in the text starts a new line.
 */
package app.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TextPagerTest
{
	@Test
	public void downScrollsToTheLastLineAndNoFurther()
	{
		GameMidlet app = Host.start();
		app.showHelp();
		TextPager help = Host.waitFor(TextPager.class);
		// The highest first line shows the last page full: with 30 lines and 12 per page it is 18.
		int lastFirstLine = Host.intField(help, "lineCount") - Host.intField(help, "linesPerPage");
		assertTrue(lastFirstLine > 0);
		for (int i = 0; i < lastFirstLine + 3; i++)
			help.keyPressed(help.getKeyCode(Canvas.DOWN));
		assertEquals(lastFirstLine, Host.intField(help, "firstLine"));
		help.keyPressed(help.getKeyCode(Canvas.UP));
		assertEquals(lastFirstLine - 1, Host.intField(help, "firstLine"));
		// KEY_NUM0 returns to the menu and puts firstLine back to 0.
		help.keyPressed(Canvas.KEY_NUM0);
		Host.waitFor(MenuCanvas.class);
		assertEquals(0, Host.intField(help, "firstLine"));
	}

	@Test
	public void theTextGoesOnAfterANewlineInItsLastLine()
	{
		TextPager pager = new TextPager(Host.start(), null, 20, 20, 20, 20, "One.\nTwo.");
		assertEquals(2, Host.intField(pager, "lineCount"));
		assertEquals("Two.", ((String[]) Host.field(pager, "lines"))[1]);
	}
}
