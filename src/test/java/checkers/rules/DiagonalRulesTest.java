/*
 * Checks CheckersRules on the forward steps of a man and on the draw limit for a lone king facing
 * three kings.
 */
package checkers.rules;

import static org.junit.Assert.assertEquals;

import app.checkers.engine.CheckersBoard;
import app.checkers.model.BoardGame;
import app.checkers.model.Move;
import app.checkers.model.Player;
import app.checkers.model.common.GameResult;
import board.ui.settings.OpeningsLoader;
import games.checkers.model.Side;
import java.util.List;
import org.junit.Test;

public class DiagonalRulesTest {

	@Test
	public void manStepsDiagonallyForward() throws Exception {
		// A single white man on f5 has exactly two forward diagonal steps, listed as e6 then g6.
		List<Move> moves = new CheckersRules(new CheckersBoard("W:W30:B1")).generateMoves(Side.WHITE, null, null);
		assertEquals(2, moves.size());
		assertEquals("f5 e6 g6", moves.get(0).from + " " + moves.get(0).to + " " + moves.get(1).to);
	}

	@Test
	public void aLoneKingOnTheLongDiagonalAgainstThreeKingsIsDrawnAfterElevenMoves() throws Exception {
		// BoardGame is built directly, so its rules are replaced with CheckersRules on the same
		// position object before any move.
		BoardGame game = new BoardGame(new CheckersBoard("W:WK1,K4,K5:BK8"), new Player(Side.WHITE, true), new Player(Side.BLACK, true));
		game.rules = new CheckersRules(game.position);
		List<Move> moves = OpeningsLoader.parseMoves("a8-b7 h8-g7 b7-a6 g7-h8 a6-b5 h8-g7 b5-a4 g7-h8 a4-b3 h8-g7 b3-a2 g7-h8");
		// Eleven single moves leave the result open. The twelfth, Black's sixth, makes it Draw.
		for (int i = 0; i < 11; i++)
			game.makeMove(moves.get(i));
		assertEquals(GameResult.Undefined, game.result);
		game.makeMove(moves.get(11));
		assertEquals(GameResult.Draw, game.result);
	}
}
