/*
 * Runs two activities as online opponents and checks the menu, resigning and leaving. The
 * opponent-info entry appears only with an opponent, and loading a game is not offered then. A
 * resignation or a departure ends the game with the same result on both sides. The online button
 * is hidden while playing and shows again once the opponent has left.
 */
package lt.bridator.miroslav.obnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.checkers.model.common.GameResult;
import game.message.GameActivityTest;

@RunWith(RobolectricTestRunner.class)
public class OnlineMenuTest {
	@Test
	public void onlineMenuOnlyWithAnOpponent() {
		ObnenexAppActivity offline = Robolectric.buildActivity(ObnenexAppActivity.class).setup().get();
		assertNull(ObnenexAppActivityTest.menuEntry(offline, R.string.term_online_about_opponent));
		ObnenexAppActivity[] p = GameActivityTest.twoPlayers();
		assertNotNull(ObnenexAppActivityTest.menuEntry(p[1], R.string.term_online_about_opponent));
		assertNull(ObnenexAppActivityTest.menuEntry(p[1], R.string.term_menu_load_game));
		p[0].gameMode.leave();
		p[1].gameMode.leave();
	}

	@Test
	public void playOnlineJoinsAndTheResigningSideLoses() {
		ObnenexAppActivity[] p = GameActivityTest.twoPlayers();
		assertTrue(p[0].gameMode.isOnlineReady() && p[1].gameMode.isOnlineReady());
		assertEquals(View.GONE, p[0].findViewById(R.id.btnOnline).getVisibility());
		p[1].findViewById(R.id.btnSurrender).performClick(); // Black resigns
		// Runs the work queued on the main looper so the resignation reaches the other side before
		// either result is read.
		ShadowLooper.idleMainLooper();
		assertEquals(GameResult.WhitesWin, p[0].getController().game.result);
		assertEquals(GameResult.WhitesWin, p[1].getController().game.result);
		p[0].gameMode.leave();
		p[1].gameMode.leave();
	}

	@Test
	public void leavingEndsTheGameOnBothSides() {
		ObnenexAppActivity[] p = GameActivityTest.twoPlayers();
		p[0].findViewById(R.id.btnDisconnect).performClick(); // White leaves
		ShadowLooper.idleMainLooper();
		assertEquals(GameResult.BlacksWin, p[0].getController().game.result);
		assertEquals(GameResult.BlacksWin, p[1].getController().game.result);
		// White has left, so Black's side is offered online play again.
		assertEquals(View.VISIBLE, p[1].findViewById(R.id.btnOnline).getVisibility());
	}
}
