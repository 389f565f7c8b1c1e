package app.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.GameMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TextPagerTest
{
	private static int firstLine(TextPager help)
	{
		return ((Integer) Host.field(help, "firstLine")).intValue();
	}

	@Test
	public void downScrollsToTheLastLineAndNoFurther()
	{
		GameMidlet app = Host.start();
		app.showHelp();
		TextPager help = Host.waitFor(TextPager.class);
		int lastFirstLine = ((Integer) Host.field(help, "lineCount")).intValue()
				- ((Integer) Host.field(help, "linesPerPage")).intValue();
		assertTrue(lastFirstLine > 0);
		for (int i = 0; i < lastFirstLine + 3; i++)
			help.keyPressed(help.getKeyCode(Canvas.DOWN));
		assertEquals(lastFirstLine, firstLine(help));
		help.keyPressed(help.getKeyCode(Canvas.UP));
		assertEquals(lastFirstLine - 1, firstLine(help));
		help.keyPressed(Canvas.KEY_NUM0);
		Host.waitFor(MenuCanvas.class);
		assertEquals(0, firstLine(help));
	}
}
