/*
 * Tests ScoreStore on the store of the MIDlet that Host starts, emptied before each test: ten best
 * kept, highest first, entry to a full table, and reads that leave no later sorting.
 */
package game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.screen.Host;

import org.junit.Before;
import org.junit.Test;

public class ScoreStoreTest
{
	private ScoreStore store;

	@Before
	public void emptyTable()
	{
		store = Host.start().scoreStore;
		store.clearScores();
	}

	@Test
	public void theTableKeepsTheBestTenHighestFirst()
	{
		for (int score = 1; score <= 11; score++)
			store.addScore(score * 10, "player" + score);
		String[][] rows = store.getTopScores();
		assertEquals("110", rows[0][1]);
		assertEquals("player11", rows[0][0]);
		assertEquals("20", rows[9][1]);
		assertEquals(10, store.getScoreCount());
		assertEquals("20", store.getTopScores()[9][1]);
	}

	@Test
	public void onlyAHigherScoreEntersAFullTable()
	{
		for (int score = 1; score <= 9; score++)
			store.addScore(score * 10, "player" + score);
		assertTrue(store.isHighScore(1));
		// Nine entries leave room for any score; the tenth entry, 5, fills the table, so another 5
		// only ties the lowest and fails, while 6 beats it.
		store.addScore(5, "last");
		assertFalse(store.isHighScore(5));
		assertTrue(store.isHighScore(6));
	}

	// Reading the table leaves no enumeration behind that sorts the store again on each change.
	@Test
	public void readingTheTableLeavesNothingThatSortsLaterChanges()
	{
		final int[] compares = {0};
		// Counts compare calls; the adds and reads before the reset may compare freely, and only
		// the final add must not.
		ScoreStore counted = new ScoreStore()
		{
			public int compare(byte[] first, byte[] second)
			{
				compares[0]++;
				return super.compare(first, second);
			}
		};
		counted.addScore(10, "first");
		counted.isHighScore(1);
		for (int score = 2; score <= 10; score++)
			counted.addScore(score * 10, "player" + score);
		counted.isHighScore(1);
		counted.getTopScores();
		compares[0] = 0;
		counted.addScore(5, "last");
		assertEquals(0, compares[0]);
	}

	@Test
	public void thePlayerIdReadAtStartIsStored()
	{
		assertEquals(Host.start().getPlayerId(), store.getPlayerId());
	}
}
