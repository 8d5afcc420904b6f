/*
 * Picks a suggested move for a side by running the search engine at the settings depth over that
 * side's legal sequences.
 */
package board.engine.hint;

import app.checkers.engine.CheckersBoard;
import app.checkers.model.BoardGame;
import app.checkers.model.MoveSequence;
import chess.ai.MoveSelector;
import game.message.Settings;
import games.checkers.model.Side;

import java.util.List;

/** The engine's suggestion for the side to move. */
public class PlayHint {
	private static final MoveSelector selector = new MoveSelector();

	/**
	 * Synchronized because one static selector serves every caller. Having no legal move returns
	 * null, and so does any failure, which also clears the selector's searching flag.
	 */
	public static synchronized MoveSequence findMove(BoardGame game, CheckersBoard board, Side side) {
		try {
			List<MoveSequence> legal = game.rules.generateSequences(side);
			if (legal.isEmpty()) return null;
			selector.sendPosition(board, side == Side.WHITE);
			MoveSequence best = selector.findBestMove(legal, Settings.searchDepth);
			return best != null ? best : legal.get(0);
		} catch (Exception e) {
			selector.evaluator.searching = false;
			return null;
		}
	}
}
