/*
 * Shows a number set through setValue over the menu images; on any key it asks the score store
 * whether that number is a high score, opening the save screen with it if so and returning to the
 * menu if not.
 */
package app.game.screen;

import com.nokia.mid.ui.FullCanvas;

import game.GameMidlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas showing a number over the menu images.
 * Any key continues with the shown number if the score store takes it,
 * otherwise returns to the menu.
 */
public class NumberSelector extends FullCanvas
{
	private GameMidlet app;
	/**
	 * Number drawn at x 145 and passed to isHighScore and showSaveScreen; 0 until setValue is
	 * called.
	 */
	private int value;

	private static final int BG_COLOR = 0x698937;
	private static final int HIGHLIGHT_COLOR = 0x91c4ff;

	public NumberSelector(GameMidlet parent)
	{
		value = 0;
		app = parent;
	}

	public void setValue(int newValue)
	{
		value = newValue;
	}

	protected void paint(Graphics g)
	{
		g.setColor(BG_COLOR);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(HIGHLIGHT_COLOR);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));

		g.drawImage(app.gameImages.mainBgImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(app.gameImages.pig02Image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(app.gameImages.congratsImage, getWidth() / 2, 30, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(app.gameImages.resultsImage, getWidth() / 2 - 5, 170, Graphics.HCENTER | Graphics.VCENTER);

		g.drawString(String.valueOf(value), 145, 162, Graphics.HCENTER | Graphics.TOP);
	}

	protected void keyPressed(int keyCode)
	{
		// Every key, soft keys included, leaves this screen.
		if (app.scoreStore.isHighScore(value))
			app.showSaveScreen(value);
		else app.returnToMenu();
	}
}
