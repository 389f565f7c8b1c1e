/*
 * Shows text on a full-screen canvas, word-wrapped in the small system font to the area from (x,
 * y) to the right and bottom margins. wrapLines splits the text into the lines table once per
 * text, and paint draws a page of linesPerPage lines starting at firstLine. UP and DOWN scroll by
 * one line; any other key resets to the top and returns to the menu.
 */
package app.game.screen;

import com.nokia.mid.ui.FullCanvas;

import game.GameMidlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Word-wrapping, scrollable text screen.
 */
public class TextPager extends FullCanvas
{
	private Image background;
	private int textX, textY;
	private int maxWidth;
	private int textBottom;
	private String text;
	private int linesPerPage;
	private int lineHeight;
	private int textLength;
	private int lineWidthLimit;
	private int lineCount;
	private int firstLine;
	private String[] lines;
	private Font font;
	private GameMidlet owner;

	private static final int MAX_LINES = 100;
	private static final int BACKGROUND_COLOR = 0xed9fad;
	private static final int TEXT_COLOR = 0x177dbf;

	public TextPager(GameMidlet midlet, Image background, int x, int y, int rightMargin, int bottomMargin, String text)
	{
		owner = midlet;
		this.background = background;

		textX = x;
		textY = y;
		// Right edge of the text area; the usable line width is this minus textX, set below.
		maxWidth = getWidth() - rightMargin;
		textBottom = getHeight() - bottomMargin;
		this.text = text;

		if (this.text.length() == 0) return;
		textLength = this.text.length();
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight = font.getHeight();
		lineWidthLimit = maxWidth - textX;
		// Whole lines that fit: with y 20, bottom 200 and 15 px lines, 180 / 15 = 12.
		linesPerPage = ((textBottom - textY) / lineHeight);
		lines = new String[MAX_LINES];
		firstLine = 0;
		wrapLines();
	}

	/**
	 * Restarts at the top and re-wraps with the font and width set by the constructor.
	 */
	public void setText(String newText)
	{
		text = newText;
		textLength = text.length();
		firstLine = 0;
		wrapLines();
	}

	/**
	 * Greedy wrap: characters are added until the line is at least lineWidthLimit wide, pos steps
	 * back onto the last added character, and the line is cut after its newline, after its last
	 * space, or, with no space, before its last character. For "abcdef" where four letters reach
	 * the limit, "abcd" has no space, so "abc" is kept and "d" starts the next line.
	 */
	private void wrapLines()
	{
		int token;
		int pos;
		int i;
		int xLength;
		int j;
		int start;
		boolean clearRun;
		Character currentChar;
		boolean stop;
		String line;
		Character space;
		Character newLine;
		boolean endFound;

		pos = 0;
		token = 0;
		start = 0;
		stop = false;
		endFound = false;
		lineCount = 0;

		space = new Character(' ');
		newLine = new Character('\n');

		// Iterate the text, breaking it into lines
		while (pos < textLength && !endFound)
		{
			line = "";
			// Get maximum length token that fits in the line
			while (font.stringWidth(line) < lineWidthLimit)
			{
				line += text.charAt(pos);
				pos++;
				if (pos >= textLength)
				{
					endFound = true;
					break;
				}
			}
			// pos now holds the text index of the last character in line.
			pos--;

			i = line.length() - 1;
			xLength = i;
			clearRun = false;

			// Line character j sits at text index pos - xLength + j, so a newline moves pos onto
			// it and ends the line there, newline included. The text after it is still to come.
			for (j = 0; j <= xLength; j++)
			{
				currentChar = new Character(line.charAt(j));
				if (currentChar.equals(newLine))
				{
					pos -= xLength - j;
					i = j;
					clearRun = true;
					endFound = false;
					break;
				}
			}

			// Walks back to the last space, moving pos with it; skipped after a newline or at the
			// end of the text, where the whole line is kept.
			start = 0;
			while (!(new Character(line.charAt(i))).equals(space) &&
					!clearRun && !endFound)
			{
				i--;
				pos--;
				start++;
				if (i < 0) break;
			}

			// No space found: undo the walk, leaving i on the last character, which is dropped and
			// begins the next line. Otherwise step past the space, so the line keeps it and the
			// next line starts after it.
			if (i < 0)
			{
				i += start;
				pos += start;
			}
			else
			{
				pos++;
				i++;
			}

			line = line.substring(0, i);
			lines[lineCount] = line;
			lineCount++;
		}
	}

	protected void paint(Graphics g)
	{
		int i;
		int j;

		g.setColor(BACKGROUND_COLOR);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(TEXT_COLOR);
		g.setFont(font);

		if (background != null)
			g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

		// Draws a full page, or fewer lines when the text is shorter than a page.
		j = Math.min(linesPerPage, lineCount);
		for (i = firstLine; i < firstLine + j; i++)
			g.drawString(lines[i], textX,
					textY + (i - firstLine) * lineHeight, Graphics.TOP | Graphics.LEFT);

		g.drawImage(owner.gameImages.footerImage, 3, 206, Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(owner.gameImages.headerImage, 3, 0, Graphics.LEFT | Graphics.TOP);
	}

	protected void keyPressed(int keyCode)
	{
		int action;
		action = getGameAction(keyCode);
		switch (action)
		{
			case UP:
				if (firstLine > 0)
				{
					firstLine--;
					repaint();
				}
				break;
			case DOWN:
				// Stops when the last line reaches the bottom row: 30 lines at 12 per page allow
				// firstLine up to 18.
				if (firstLine < lineCount - linesPerPage)
				{
					firstLine++;
					repaint();
				}
				break;
			default:
				// Resets the scroll so the next visit starts at the top.
				firstLine = 0;
				owner.returnToMenu();
				break;
		}
	}
}
