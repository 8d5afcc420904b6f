package checkers.rules;

import static org.junit.Assert.assertEquals;

import app.checkers.engine.CheckersBoard;
import app.checkers.model.Move;
import games.checkers.model.Side;
import java.util.List;
import org.junit.Test;

public class DiagonalRulesTest {

	@Test
	public void manStepsDiagonallyForward() throws Exception {
		List<Move> moves = new CheckersRules(new CheckersBoard("W:W30:B1")).generateMoves(Side.WHITE, null, null);
		assertEquals(2, moves.size());
		assertEquals("f5 e6 g6", moves.get(0).to + " " + moves.get(0).from + " " + moves.get(1).from);
	}
}
