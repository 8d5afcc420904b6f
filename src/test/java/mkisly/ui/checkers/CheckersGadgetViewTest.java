/*
 * Checks the spoken summary of both sides' piece and king counts on the gadget view.
 */
package mkisly.ui.checkers;

import static org.junit.Assert.assertEquals;

import app.checkers.engine.SideMobility;
import app.checkers.model.BoardBase;
import games.checkers.model.Side;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckersGadgetViewTest {

	@Test
	public void showsBothSidesCounts() throws Exception {
		// White has men on 41 and 42 and a king on 43, and Black has one man on 9, giving 3 (kings
		// 1) against 1 (kings 0).
		BoardBase board = new BoardBase("W:W41,42,K43:B9");
		CheckersGadgetView view = new CheckersGadgetView(RuntimeEnvironment.getApplication());
		view.setMobility(new SideMobility(board, Side.WHITE), new SideMobility(board, Side.BLACK));
		assertEquals("White 3 (kings 1), Black 1 (kings 0)", view.getContentDescription().toString());
	}
}
