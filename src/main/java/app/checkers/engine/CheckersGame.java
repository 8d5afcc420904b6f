/*
 * Builds a game from a board and two players through the base class, then installs CheckersRules
 * on that same board.
 */
package app.checkers.engine;

import app.checkers.model.BoardBase;
import app.checkers.model.BoardGame;
import app.checkers.model.Player;

public class CheckersGame extends BoardGame {

	public CheckersGame(BoardBase board, Player white, Player black) throws Exception {
		super(board, white, black);
		rules = new CheckersRules(board);
	}

}
