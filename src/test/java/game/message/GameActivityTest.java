/*
 * Drives two activities matched online through three exchanges: chat, a move made by taps, and the
 * turn-timer request. The shared main looper is idled after each action so messages between the
 * two are delivered.
 */
package game.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import lt.bridator.miroslav.obnenex.ObnenexAppActivity;
import lt.bridator.miroslav.obnenex.R;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/** Two players who pressed Play online, matched in one room; the first plays White. */
	public static ObnenexAppActivity[] twoPlayers() {
		ObnenexAppActivity[] p = {Robolectric.buildActivity(ObnenexAppActivity.class).setup().get(),
				Robolectric.buildActivity(ObnenexAppActivity.class).setup().get()};
		// Both clicks happen before one idle, so the two online requests are handled in the same
		// looper run.
		for (ObnenexAppActivity a : p) a.findViewById(R.id.btnOnline).performClick();
		ShadowLooper.idleMainLooper();
		return p;
	}

	@Test
	public void chatMovesAndTimerOffReachTheOtherPlayer() {
		ObnenexAppActivity[] p = twoPlayers();
		GameActivity a = p[0].gameMode, b = p[1].gameMode;
		assertTrue(a.isOnlineReady() && b.isOnlineReady());

		a.send(new Message(MessageType.Chat, "hello"));
		ShadowLooper.idleMainLooper();
		// The receiver prefixes the sender's display name and a colon to each chat line.
		assertEquals(a.localPlayer.getDisplayName() + ": hello", b.chatLines.get(0));

		// a plays White: a3-a4 by taps arrives on b's board
		p[0].getController().onTap(0, 5);
		// Taps are (column, row) with row 0 at the top, so (0,5) is a3 and (0,4) is a4.
		p[0].getController().onTap(0, 4);
		ShadowLooper.idleMainLooper();
		assertEquals(1, p[1].getController().game.history.size());

		// The request marks a as pending. Pressing the positive button of the latest dialog must
		// turn the timer off on both sides and clear the flag.
		new TurnTimerClickListener(a).onClick(null);
		ShadowLooper.idleMainLooper();
		assertTrue(a.requestPending);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(a.timerDisabled && b.timerDisabled);
		assertFalse(a.requestPending);
		// Both players leave so no online session carries into other tests.
		a.leave();
		b.leave();
	}
}
