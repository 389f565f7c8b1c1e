/*
 * Shows up to eight stored high scores and a code built from the best score and the player id, and
 * lets the player clear the table or send the best result to a server. The state field drives both
 * paint, which draws an overlay per state, and keyPressed, which moves between states with the
 * soft keys and FIRE. paint also refreshes topName, topScore and code from the store's first row,
 * and submitScore sends those values on a separate thread that sets the result text and switches
 * to the result state.
 */
package app.game.screen;

import com.nokia.mid.ui.FullCanvas;

import game.GameMidlet;
import game.data.HighScoreClient;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the local top-8 table and offers to upload the best result to the
 * server, producing a score code.
 */
public class HighScoreScreen extends FullCanvas
{
	private GameMidlet app;
	/**
	 * One of the STATE_ constants; STATE_SEND_CONFIRM is only reached through setState.
	 */
	private int state; // UI state (main / confirm / sending / result)
	/**
	 * Written by the send thread; the text "Error in connection!" selects the failure overlay, any
	 * other text is shown as the rating.
	 */
	private String resultMessage; // Message shown after the result was submitted
	/**
	 * Best name and score from the last paint; an empty topName makes submitScore do nothing.
	 */
	private String topName;
	private int topScore;
	private int extra;
	/**
	 * Score code rebuilt on each paint and sent with the score; empty while the table is empty.
	 */
	private String code;

	private static final int BG_COLOR = 0x698937;
	private static final int HIGHLIGHT_COLOR = 0x91c4ff;
	private static final int LABEL_COLOR = 0xf1c017;
	private static final int LINK_COLOR = 0x0cffff;
	private static final int ALERT_COLOR = 0x0878f0;
	private static final int TITLE_COLOR = 0xcc0000;
	private static final int SCORE_COLOR = 0x0c3c70;
	private static final int PANEL_COLOR = 0xf5f6b1;
	private static final int BUTTON_COLOR = 0xf117b6;

	private static final int STATE_MAIN = 0;
	private static final int STATE_CLEAR_CONFIRM = 1;
	private static final int STATE_SENDING = 2;
	private static final int STATE_RESULT = 3;
	private static final int STATE_SEND_CONFIRM = 4;

	private static final String SUFFIX_CODE = "00";

	public HighScoreScreen(GameMidlet parent)
	{
		app = parent;
		state = STATE_MAIN;
		resultMessage = "";
		topName = "";
		topScore = 0;
		extra = 0;
		code = "";
	}

	/**
	 * Does not repaint; the new state shows at the next paint.
	 */
	public void setState(int newState)
	{
		state = newState;
	}

	// Encode a number with 36 symbols, lowest digit first
	private String encodeBase36(int score)
	{
		// Digit values 0..25 map to 'a'..'z', 26..34 to '1'..'9' and 35 to '0'. For 100: 100 % 36
		// = 28 gives '3', then 100 / 36 = 2 gives 'c', so "3c".
		char[] codes = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l',
						'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
						'y', 'z','1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
		String scoreNumber = "";

		while (score >= 36)
		{
			scoreNumber += codes[score % 36];
			// Subtracting the remainder first makes the division exact; for non-negative values it
			// equals score / 36.
			score = (score - score % 36) / 36;
		}
		// A zero top digit is never appended, so 0 and negative input give an empty string, and 36
		// gives "ab".
		if (score > 0)
			scoreNumber += codes[score % 36];

		return scoreNumber;
	}

	protected void paint(Graphics g)
	{
		String[][] highScoreText;
		int i;
		int maxScores;

		g.setColor(BG_COLOR);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.drawImage(app.gameImages.mainBgImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

		g.setColor(TITLE_COLOR);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
		g.drawString("High Scores", getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

		g.setColor(SCORE_COLOR);
		// Row 0 is treated as the best result; each row holds a name and a score text, and at most
		// eight rows are drawn.
		highScoreText = app.scoreStore.getTopScores();
		maxScores = Math.min(highScoreText.length, 8);
		if (highScoreText.length != 0)
		{
			// Rate submitted with server is the best score
			topName = highScoreText[0][0];
			topScore = Integer.valueOf(highScoreText[0][1]).intValue();
			code = encodeBase36(topScore);
			// The code is rebuilt on every paint: best score and player id, each padded to three
			// characters with '*', then "00". Best 100 and player id 0 give "*3c***00".
			// Encodings longer than three characters are not cut.
			while (code.length() < 3)
				code = '*' + code;
			String playerCode = encodeBase36(app.getPlayerId());
			while (playerCode.length() < 3)
				playerCode = '*' + playerCode;
			code = code + playerCode + SUFFIX_CODE;
		}
		else
		{
			topName = "";
			topScore = 0;
			code = "";
		}
		// Rows are 12 px apart starting at y 24, names at x 10 and scores at x 140.
		for (i = 0; i < maxScores; i++)
		{
			g.drawString("" + (i + 1) + ". " + highScoreText[i][0], 10, (i + 2) * 12, Graphics.TOP | Graphics.LEFT);
			g.drawString(highScoreText[i][1], 140, (i + 2) * 12, Graphics.TOP | Graphics.LEFT);
		}

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(LABEL_COLOR);
		g.drawString("Code: " + code, getWidth() / 2, 130, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Press FIRE to send it by GPRS/WAP", getWidth() / 2, 143, Graphics.HCENTER | Graphics.TOP);
		g.drawString("or visit", getWidth() / 2 - 62, 156, Graphics.HCENTER | Graphics.TOP);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL));
		g.setColor(LINK_COLOR); 
		g.drawString("http://scoreboard.example", getWidth() / 2 + 20, 156, Graphics.HCENTER | Graphics.TOP);

		g.setColor(HIGHLIGHT_COLOR);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		// Each state adds its own soft-key labels or a cloud overlay on top of the table and code
		// drawn above.
		switch (state)
		{
			case STATE_MAIN:
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.setColor(HIGHLIGHT_COLOR);
				// CLEAR is shown only with stored scores, matching the check keyPressed makes on
				// the left soft key.
				if (app.scoreStore.getScoreCount() != 0)
					g.drawString("CLEAR", 7, 193, Graphics.TOP | Graphics.LEFT);
				g.drawString("BACK", 135, 193, Graphics.TOP | Graphics.LEFT);
				break;
			case STATE_CLEAR_CONFIRM:
				g.drawImage(app.gameImages.cloudImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(ALERT_COLOR);
				g.drawString("CLEAR ALL", 57, 85, Graphics.TOP | Graphics.LEFT);
				g.drawString("RECORDS?", 57, 110, Graphics.TOP | Graphics.LEFT);
				g.setColor(HIGHLIGHT_COLOR);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.drawString("CANCEL", 7, 193, Graphics.TOP | Graphics.LEFT);
				g.drawString("OK", 150, 193, Graphics.TOP | Graphics.LEFT);
				break;
			case STATE_SENDING:
				g.drawImage(app.gameImages.cloudImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(ALERT_COLOR);
				g.drawString("Connecting...", 57, 90, Graphics.TOP | Graphics.LEFT);
				break;
			case STATE_RESULT:
				g.drawImage(app.gameImages.cloudImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(ALERT_COLOR);
				if (!resultMessage.equals("Error in connection!"))
				{
					g.drawString("Success!", getWidth() / 2, 75, Graphics.HCENTER | Graphics.TOP);
					g.drawString("Your rating is:", getWidth() / 2, 90, Graphics.HCENTER | Graphics.TOP);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
					g.setColor(LABEL_COLOR);
					// An empty result is replaced by the text "null" in the field itself, so it
					// stays that way until the next send.
					if (resultMessage.equals(""))
						resultMessage = "null";
					g.drawString(resultMessage, getWidth() / 2, 110, Graphics.HCENTER | Graphics.TOP);
				}
				else
				{
					g.drawString("Connection failed...", getWidth() / 2, 90, Graphics.HCENTER | Graphics.TOP);
				}
				break;
			case STATE_SEND_CONFIRM:
				g.setColor(PANEL_COLOR);
				g.drawImage(app.gameImages.cloudImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(ALERT_COLOR);
				g.drawString("DO YOU WISH TO", 44, 70, Graphics.TOP | Graphics.LEFT);
				g.drawString("SEND YOUR BEST", 44, 90, Graphics.TOP | Graphics.LEFT);
				g.drawString("RESULT TO OUR", 44, 110, Graphics.TOP | Graphics.LEFT);
				g.drawString("SERVER?", 63, 130, Graphics.TOP | Graphics.LEFT);
				g.setColor(HIGHLIGHT_COLOR);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.drawString("OK", 7, 193, Graphics.TOP | Graphics.LEFT);
				g.drawString("CANCEL", 120, 193, Graphics.TOP | Graphics.LEFT);
				break;
		}
	}

	protected void keyPressed(int keyCode)
	{
		// While sending, keys are ignored; on the result screen any key returns to the main state.
		// Otherwise the soft keys act by state and FIRE sends.
		if (state == STATE_SENDING)
			return;
		if (state == STATE_RESULT)
		{
			state = STATE_MAIN;
			repaint();
			return;
		}
		switch (keyCode)
		{
			// Right soft key: in the main state leaves for the menu, in the clear prompt confirms
			// the clear (its OK label is on the right), in the send prompt cancels.
			case -7: // Right soft key
				switch (state)
				{
					case STATE_MAIN:
						app.returnToMenu();
						return;
					case STATE_CLEAR_CONFIRM:
						app.scoreStore.clearScores();
						state = STATE_MAIN;
						repaint();
						return;
					case STATE_SEND_CONFIRM:
						state = STATE_MAIN;
						repaint();
						return;
				}
				break;
			case -6: // Left soft key
				// With an empty store the left soft key does nothing in any state, including the
				// send prompt's OK.
				if (app.scoreStore.getScoreCount() == 0)
					return;
				switch (state)
				{
					case STATE_MAIN:
						state = STATE_CLEAR_CONFIRM;
						repaint();
						return;
					case STATE_CLEAR_CONFIRM:
						state = STATE_MAIN;
						repaint();
						return;
					case STATE_SEND_CONFIRM:
						submitScore();
						return;
				}
				break;
		}
		// Keys the soft-key cases did not consume reach here, and FIRE sends from any remaining
		// state, confirm prompts included, without going through the send prompt.
		if (getGameAction(keyCode) == FIRE)
		{
			submitScore();
			return;
		}
	}

	private void submitScore()
	{
		// Relies on paint having filled topName, topScore and code; with no name nothing happens.
		if (topName.equals(""))
			return;
		state = STATE_SENDING;
		// serviceRepaints makes "Connecting..." appear at once. The blocking call runs on a thread
		// of its own, so the key-event thread stays free; keys are ignored until the result shows.
		repaint();
		serviceRepaints();
		new Thread()
		{
			public void run()
			{
				try
				{
					resultMessage = "";
					resultMessage = HighScoreClient.submitScore(app.getPlayerId(), code, topName, topScore);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					resultMessage = "Error in connection!";
				}
				// Set after either outcome, so the screen always leaves STATE_SENDING and keys
				// work again.
				state = STATE_RESULT;
				repaint();
			}
		}.start();
	}
}
