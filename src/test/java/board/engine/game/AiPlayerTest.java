/*
 * Checks that AiPlayer drops a request once refresh is called, and answers a later request on the
 * main looper with a sequence the game accepts.
 */
package board.engine.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.checkers.engine.CheckersBoard;
import app.checkers.engine.CheckersGame;
import app.checkers.model.MoveSequence;
import app.checkers.model.Player;
import games.checkers.model.Side;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiPlayerTest {
	@Test
	public void answersWithALegalSequenceOnTheMainLooper() throws Exception {
		AiPlayer ai = new AiPlayer(Side.BLACK, 3);
		CheckersGame game = new CheckersGame(new CheckersBoard(true), new Player(Side.WHITE, true), ai);
		// White plays its first generated sequence so that Black, the AI, is to move.
		game.play(game.rules.generateSequences(Side.WHITE).get(0));
		// The first request must be discarded by refresh; its callback fails the test if it ever
		// runs.
		ai.requestMove(game, r -> fail("a refreshed request must not answer"));
		ai.refresh();
		Object[] answer = new Object[1];
		ai.requestMove(game, r -> answer[0] = r);
		// The search runs off the main thread. The loop polls up to 200 times at 20 ms, idling the
		// looper so a posted answer is delivered.
		for (int i = 0; i < 200 && answer[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A further pause and idle lets any late callback from the dropped request run before the
		// asserts.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(answer[0]);
		game.play((MoveSequence) answer[0]);
		// Playing the answer must hand the turn back to White.
		assertEquals(Side.WHITE, game.activePlayer.side);
	}
}
