/*
 * Builds a query URL from code, username and score, opens it read-only as a content connection,
 * and reads exactly five bytes, casting each to a char. The stream and connection are closed in a
 * finally block. An IOException is printed and rethrown; on success the five characters are
 * printed and returned.
 */
package game.data;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;

/**
 * Posts a high score to a remote server over HTTP and returns the first five
 * characters of the reply.
 */
public final class HighScoreClient {
	public static String submitScore(int playerId, String code, String username, int score) throws Exception {
		String response = null;
		String url = "http://scores.example/highscores/highscores.asp?" + "code=" + code + "&username="
				+ username + "&score=" + score;
		try {
			ContentConnection connection = (ContentConnection) Connector.open(url, Connector.READ);
			DataInputStream input = connection.openDataInputStream();
			try {
				StringBuffer buffer = new StringBuffer("");

				for (int i = 0; i < 5; ++i) {
					buffer.append((char) input.read());
				}

				response = buffer.toString();
			} finally {
				input.close();
				connection.close();
			}
		} catch (IOException e) {
			System.out.println("Problems sending or receiving data.");
			e.printStackTrace();
			throw e;
		}

		System.out.println("dataIn: " + response);
		return response;
	}
}
