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
		store = Host.start().settings;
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
		store.addScore(5, "last");
		assertFalse(store.isHighScore(5));
		assertTrue(store.isHighScore(6));
	}

	@Test
	public void thePlayerIdReadAtStartIsStored()
	{
		assertEquals(Host.start().getScore(), store.getPlayerId());
	}
}
