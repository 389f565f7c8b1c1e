/*
 * A MIDlet that builds every game screen in its constructor, showing a loading canvas while images
 * load and raising a progress counter as each screen is created. Each screen is constructed with
 * this object, and the public show, resume and restart methods switch the Display between them.
 * Pausing the MIDlet pauses the play screen and goes back to the menu. Resuming either unpauses
 * the play screen or starts a fresh game, depending on its paused flag. Sounds are short host
 * tones, played only while the menu's sound toggle is on.
 */
package game;

import game.data.GameImages;
import game.data.ScoreStore;
import app.game.screen.GameScreen;
import app.game.screen.HighScoreScreen;
import app.game.screen.LoadingCanvas;
import app.game.screen.MenuCanvas;
import app.game.screen.NumberSelector;
import app.game.screen.SaveScreen;
import app.game.screen.TextPager;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet {
	
	private static final String	HELP_TEXT		=	"You should help Winniepig to collect a maximum amount of acorns. Shoot from the cork-gun at poachers in order not to let them reach Winniepig. You'll receive 1 score for each killed poacher. Be careful, don't hit Winniepig, otherwise you lose 1 score. Also you can shoot at birds. You'll receive 5 scores for each brought down bird. Moreover, sometimes a \"special\" golden bird will fly over the trees, that can bring you a Bonus-Life, if you bring it down. Act quickly, as complication is increased during the game-action. Use \"arrow\" keys for the target moving, \"fire\" key for shooting, \"Game A\" (\"Game B\") keys for placing the target on the left (right) hand of Winniepig.          Good Luck!";

	public MenuCanvas			menu;
	private TextPager				helpScreen;
	private GameScreen				playScreen;
	private LoadingCanvas		splashScreen;
	private NumberSelector	recordsScreen;
	private HighScoreScreen		highScoreScreen;
	public ScoreStore				scoreStore;
	private SaveScreen			saveScreen;
	private Display					display;
	private Image						helpBackground			=	null;
	public GameImages				gameImages;
	
	public boolean					initialized					=	false;
	public boolean					soundsLoaded				=	false;
	
	// One MIDI note for each sound number 0 to 4
	private static final int[]	SOUND_NOTES			=	{ 48, 72, 60, 84, 55 };
	private static final int		SOUND_DURATION	=	150;
	private static final int		SOUND_VOLUME		=	80;
	
	/**
	 * Starts at 80 because getProgress reports the image loader's own step until that step reaches
	 * 80, and this field after that.
	 */
	private int							progress						=	80;
	private int							playerId;
	
	public GameMidlet() {
		display = Display.getDisplay(this);
		gameImages = new GameImages();
		gameImages.loadCreditsImages();
		splashScreen = new LoadingCanvas(this);
		// The splash screen goes up before loadGameImages so the loading progress is visible while
		// images load.
		display.setCurrent(splashScreen);
		gameImages.loadGameImages();
		progress = 80;
		helpScreen = new TextPager(this, helpBackground, 20, 20, 20, 20,
				HELP_TEXT);
		progress = 83;
		playScreen = new GameScreen(this);
		progress = 90;
		menu = new MenuCanvas(this);
		highScoreScreen = new HighScoreScreen(this);
		progress = 95;
		scoreStore = new ScoreStore();
		// The player id is read once from the store and cached, so getPlayerId does not query the
		// store again.
		playerId = scoreStore.getPlayerId();
		saveScreen = new SaveScreen(this, "Save your result!");
		progress = 98;
		recordsScreen = new NumberSelector(this);
		progress = 100;
		initialized = true;
		// The sounds are tones from the host and need no loading.
		soundsLoaded = true;
	}
	
	// Plays one of the game's sounds while the options toggle is on.
	public void playSound(int sound) {
		if (menu.isSoundOn()) {
			try {
				// An index outside 0 to 4 throws ArrayIndexOutOfBoundsException, which the catch
				// below prints without playing anything.
				Manager.playTone(SOUND_NOTES[sound], SOUND_DURATION, SOUND_VOLUME);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public int getPlayerId() {
		return playerId;
	}
	
	// Image loading reports its own progress until it passes 80
	public int getProgress() {
		// For example, a load step of 45 is returned as is, while a step of 80 or more returns the
		// field, such as 90 once GameScreen is built.
		if (gameImages.getLoadStep() < 80)
			return gameImages.getLoadStep();
		return progress;
	}
	
	protected void startApp() throws MIDletStateChangeException {
	}
	
	protected void pauseApp() {
		// The flag is set first so that returnToMenu sees a paused game and shows the menu in
		// paused mode.
		playScreen.setPaused(true);
		returnToMenu();
	}
	
	public void destroyApp(boolean arg0) throws MIDletStateChangeException {
		helpScreen = null;
		playScreen = null;
		menu = null;
		// The screen references are cleared before the collection request so that those objects
		// can be reclaimed.
		Runtime.getRuntime().gc();
		notifyDestroyed();
	}
	
	public void handleKey(int keyCode) {
	}
	
	public void showRecords(int newScore) {
		if (recordsScreen != null) {
			recordsScreen.setValue(newScore);
			display.setCurrent(recordsScreen);
		}
	}
	
	public void showMenu(boolean pause) {
		if (menu != null) {
			if (pause)
				menu.setGamePaused(true);
			else
				menu.setGamePaused(false);
			menu.resetSelection();
			display.setCurrent(menu);
			// The splash screen is no longer needed once the menu has been shown, so its reference
			// is dropped.
			splashScreen = null;
		}
	}
	
	public void returnToMenu() {
		if (playScreen.isPaused()) {
			showMenu(true);
		} else {
			showMenu(false);
		}
	}
	
	public void resumeGame() {
		if (playScreen != null) {
			display.setCurrent(playScreen);
			// A paused game is only unpaused; otherwise a new game starts and its thread is
			// launched.
			if (playScreen.isPaused())
				playScreen.setPaused(false);
			else {
				playScreen.startGame();
				playScreen.startThread();
			}
		}
	}
	
	public void restartGame(boolean pause) {
		if (playScreen != null) {
			// With pause false, the running game is stopped and, after a 110 ms wait, a new game
			// and thread start; with pause true, this defers to resumeGame.
			if (!pause) {
				playScreen.stop();
				try {
					Thread.sleep(110);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				display.setCurrent(playScreen);
				playScreen.startGame();
				playScreen.startThread();
			} else {
				resumeGame();
			}
		}
	}
	
	public void showHelp() {
		if (helpScreen != null) {
			display.setCurrent(helpScreen);
		}
	}
	
	public void showSaveScreen(int finalScore) {
		if (saveScreen != null) {
			saveScreen.setScore(finalScore);
			display.setCurrent(saveScreen);
		}
	}
	
	public void showHighScores() {
		// This path never applies state 4, so the screen keeps its previous state.
		showHighScoreScreen(false);
	}
	
	public void showHighScoreScreen(boolean askToSend) {
		if (highScoreScreen != null) {
			if (askToSend) {
				// State 4 is applied only when askToSend is true; otherwise the screen keeps
				// whatever state it had.
				highScoreScreen.setState(4);
			}
			display.setCurrent(highScoreScreen);
		}
	}
	
}
