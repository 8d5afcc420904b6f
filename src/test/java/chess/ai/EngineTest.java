package chess.ai;

import static org.junit.Assert.*;

import app.checkers.engine.CheckersBoard;
import app.checkers.engine.CheckersRules;
import app.checkers.model.MoveSequence;
import game.moves.engine.core.EngineMove;
import game.moves.engine.core.MoveBase;
import games.checkers.model.Side;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class EngineTest {
	private static String key(MoveSequence s) {
		return s.moves.get(0).from + "-" + s.lastMove().to;
	}

	private static MoveSequence pick(String text, int depth) throws Exception {
		CheckersBoard board = new CheckersBoard(text);
		MoveSelector selector = new MoveSelector();
		selector.sendPosition(board, true);
		return selector.findBestMove(new CheckersRules(board).generateSequences(Side.WHITE), depth);
	}

	private static void assertSameMovesAsRules(CheckersBoard board) throws Exception {
		MoveSelector selector = new MoveSelector();
		selector.sendPosition(board, true);
		Set<String> engine = new HashSet<>();
		for (MoveBase m : selector.evaluator.rootMoves)
			engine.add(ChessBoard.squareNames[m.from] + "-" + ChessBoard.squareNames[m.to]);
		List<MoveSequence> legal = new CheckersRules(board).generateSequences(Side.WHITE);
		Set<String> rules = new HashSet<>();
		for (MoveSequence s : legal)
			rules.add(key(s));
		assertEquals(rules, engine);
		assertEquals(legal.size(), selector.evaluator.rootMoves.size());
	}

	@Test
	public void initialRootMovesEqualTheRules() throws Exception {
		assertSameMovesAsRules(new CheckersBoard(true));
	}

	@Test
	public void kingCapturesAlongARow() throws Exception {
		// white king a4, black man d4: the king may land on e4..h4
		CheckersBoard board = new CheckersBoard("W:WK33:B36");
		assertSameMovesAsRules(board);
		assertEquals(4, new CheckersRules(board).generateSequences(Side.WHITE).size());
	}

	@Test
	public void findBestMovePlaysTheWinningChain() throws Exception {
		// white man d2 takes d3 and d5, the last black pieces
		MoveSequence best = pick("W:W52:B44,28", 4);
		assertEquals(2, best.moves.size());
		assertEquals("d2-d6", key(best));
	}

	@Test
	public void searchFindsAWinTwoMovesAhead() throws Exception {
		// after c6-d6 every move of the black man on e7 loses it; one ply sees no gain
		assertEquals("c6-d6", key(pick("W:W15,19,30:B13", 3)));
		assertNotEquals("c6-d6", key(pick("W:W15,19,30:B13", 1)));
	}

	@Test
	public void repetitionGuardReportsTheThirdRepetition() {
		PositionEvaluator board = new PositionEvaluator();
		char[] squares = new char[64];
		java.util.Arrays.fill(squares, '.');
		squares[0] = 'W';
		squares[15] = 'B';
		board.loadPosition(new String(squares) + "w");
		RepetitionGuard guard = new RepetitionGuard(board);
		int[][] plies = {{0, 1}, {15, 14}, {1, 0}, {14, 15}};
		for (int i = 0; i < 8; i++) {
			int[] p = plies[i % 4];
			EngineMove m = new EngineMove(p[0], p[1], 0, ChessBoard.bitMasks[p[0]] ^ ChessBoard.bitMasks[p[1]]);
			board.makeMove(m, 1 - i % 2);
			assertEquals(i == 7, guard.checkRepetition(m));
		}
	}

	@Test
	public void evaluationAndMoveLimitReadTheWholeBoard() throws Exception {
		MoveSelector selector = new MoveSelector();
		// a white man on a1 and a black man on h8 are worth nothing: level, not a division by zero
		selector.sendPosition(new CheckersBoard("W:W57:B8"), true);
		assertEquals(0, selector.evaluator.evaluate(1));
		// six pieces with kings on both sides, half of them below square 32
		selector.sendPosition(new CheckersBoard("W:WK41,49,50:BK17,9,10"), true);
		assertEquals(120, new RepetitionGuard(selector.evaluator).movesLeft);
	}

	@Test
	public void moveRecordNotation() {
		assertEquals("c3-c4", new MoveRecord(new EngineMove(42, 34, 0, 0)).notation);
		MoveRecord capture = new MoveRecord(new EngineMove(32, 36, ChessBoard.bitMasks[35], 0));
		assertEquals("a4:e4", capture.notation);
		assertArrayEquals(new String[] {"d4"}, capture.captured);
	}
}
