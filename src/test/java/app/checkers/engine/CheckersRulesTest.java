/*
 * Checks the capture and promotion rules on small layouts. Most tests run the same assertions
 * through both rule sets, each built on its own board from the same layout. The last test also
 * checks that generating sequences leaves the board unchanged.
 */
package app.checkers.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.checkers.model.Move;
import app.checkers.model.MoveSequence;
import checkers.game.RuleSet;
import games.checkers.model.MoveType;
import games.checkers.model.Side;
import java.util.List;
import org.junit.Test;

/** Turkish rules: app.checkers.engine.CheckersRules (live game) and DraughtsRules (puzzles, history). */
public class CheckersRulesTest {

	private static RuleSet[] both(String layout) throws Exception {
		// A fresh board for each rule set, so one cannot see changes made by the other.
		return new RuleSet[] { new CheckersRules(new CheckersBoard(layout)), new DraughtsRules(new CheckersBoard(layout)) };
	}

	@Test
	public void whiteOpensWithEightSingleStepsForward() throws Exception {
		// In the start position every white move goes one row straight ahead, from row 5 to row 4
		// in the same column.
		for (RuleSet rules : new RuleSet[] { new CheckersRules(new CheckersBoard(true)), new DraughtsRules(new CheckersBoard(true)) }) {
			List<Move> moves = rules.toMoves(rules.generateSequences(Side.WHITE));
			assertEquals(8, moves.size());
			for (Move m : moves) {
				assertEquals(5, m.from.y);
				assertEquals(4, m.to.y);
				assertEquals(m.from.x, m.to.x);
			}
		}
	}

	@Test
	public void captureIsCompulsoryAndTheLongestChainWins() throws Exception {
		// e3 can take e4 and e6 (two jumps); a3 can take b3 (one jump); h1 could step.
		for (RuleSet rules : both("W:W41,45,64:B37,21,42")) {
			List<MoveSequence> seqs = rules.generateSequences(Side.WHITE);
			// A single sequence means the shorter capture and the plain step are both excluded.
			assertEquals(1, seqs.size());
			// Starting square and the landing squares of the first two jumps.
			assertEquals("e3 e5 e7", seqs.get(0).moves.get(0).from + " " + seqs.get(0).moves.get(0).to + " " + seqs.get(0).moves.get(1).to);
			for (Move m : seqs.get(0).moves)
				assertEquals(MoveType.BeatMove, m.type);
		}
	}

	@Test
	public void aChainNeverTurnsBackAndTakenPiecesLeaveAtOnce() throws Exception {
		// king d4 takes d6 or d2 but may not come back for the other
		for (RuleSet rules : both("W:WK36:B20,52"))
			for (MoveSequence s : rules.generateSequences(Side.WHITE))
				assertEquals(1, s.moves.size());
		// king d8: d5, f3, g4, then c5 past the empty d5
		for (RuleSet rules : both("W:WK4:B28,46,39,27")) {
			MoveSequence s = rules.generateSequences(Side.WHITE).get(0);
			assertEquals(4, s.moves.size());
			// The fourth capture passes over a square emptied earlier in the same chain.
			assertEquals("c5", s.moves.get(3).captured.toString());
		}
	}

	@Test
	public void kingFliesAndCapturesAtDistance() throws Exception {
		for (RuleSet rules : both("W:WK57:B17")) {
			List<MoveSequence> seqs = rules.generateSequences(Side.WHITE);
			// The two sequences differ only in their landing square beyond the captured piece.
			assertEquals(2, seqs.size());
			for (MoveSequence s : seqs) {
				assertEquals("a1", s.moves.get(0).from.toString());
				assertEquals("a6", s.moves.get(0).captured.toString());
				assertTrue(s.moves.get(0).to.y <= 1);
			}
		}
	}

	@Test
	public void manPromotesOnlyWhereItsChainEnds() throws Exception {
		CheckersBoard board = new CheckersBoard("W:W12:B64");
		RuleSet rules = new CheckersRules(board);
		Move step = rules.toMoves(rules.generateSequences(Side.WHITE)).get(0);
		// The step is marked as promoting before it is made.
		assertTrue(step.promoted);
		rules.makeMove(step, true);
		assertTrue(board.cellAt(step.to).checker.king);
		// The board counters move the piece from men to kings.
		assertEquals(1, board.whiteKings);
		assertEquals(0, board.whiteMen);

		// a6xa8 reaches the far row, then a8xc8 goes on: only the last step promotes.
		for (RuleSet r : both("W:W17:B9,2")) {
			List<Move> chain = r.generateSequences(Side.WHITE).get(0).moves;
			assertEquals(2, chain.size());
			// Passing the far row in mid-chain does not promote; only the final step does.
			assertFalse(chain.get(0).promoted);
			assertTrue(chain.get(1).promoted);
		}
	}

	@Test
	public void expandingSequencesLeavesBoardAndCountsUnchanged() throws Exception {
		CheckersBoard board = new CheckersBoard("W:W41,45,K64:B37,21,42,K8");
		String text = board.toText();
		// Counts are snapshotted before either rule set generates sequences.
		int[] counts = { board.whiteMen, board.whiteKings, board.blackMen, board.blackKings };
		new CheckersRules(board).generateSequences(Side.WHITE);
		new DraughtsRules(board).generateSequences(Side.WHITE);
		// Both the board text and all four counters must match the snapshot after generation.
		assertEquals(text, board.toText());
		assertEquals(counts[0] + "," + counts[1] + "," + counts[2] + "," + counts[3],
				board.whiteMen + "," + board.whiteKings + "," + board.blackMen + "," + board.blackKings);
	}
}
