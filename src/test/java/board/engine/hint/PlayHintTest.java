package board.engine.hint;

import static org.junit.Assert.assertEquals;

import app.checkers.engine.CheckersBoard;
import app.checkers.engine.CheckersGame;
import app.checkers.model.Player;
import games.checkers.model.Side;

import org.junit.Test;

public class PlayHintTest {
	@Test
	public void hintIsALegalMove() throws Exception {
		CheckersGame game = new CheckersGame(new CheckersBoard(true), new Player(Side.WHITE, true), new Player(Side.BLACK, true));
		game.play(PlayHint.findMove(game, (CheckersBoard) game.position, Side.WHITE));
		assertEquals(Side.BLACK, game.activePlayer.side);
	}
}
