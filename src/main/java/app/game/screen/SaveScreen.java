/*
 * Takes the player's name after a qualifying score: setScore holds the score, and OK files it
 * under the typed text in the game's score store, then opens the high-score screen with true.
 * Without a setScore call, OK files 0.
 */
package app.game.screen;

import game.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Name entry for a score that enters the table. OK stores the score under the typed name and
 * opens the high-score screen with the question whether to send the best result.
 */
public class SaveScreen extends TextBox implements CommandListener
{
	private GameMidlet app;
	private int score;
	private Command okCommand;

	private static final int NAME_LENGTH = 10;

	public SaveScreen(GameMidlet parent, String title)
	{
		// Starts empty and caps the name at NAME_LENGTH, 10, characters of any kind.
		super(title, "", NAME_LENGTH, TextField.ANY);
		app = parent;
		score = 0;
		okCommand = new Command("OK", Command.OK, 1);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public void setScore(int newScore)
	{
		score = newScore;
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == okCommand)
		{
			app.scoreStore.addScore(score, getString());
			app.showHighScoreScreen(true);
		}
	}
}
