/*
 * Keeps a turn's steps in a mutable list that callers fill directly; lastMove gives null when it
 * is empty.
 */
package app.checkers.model;

import java.util.ArrayList;
import java.util.List;

/** The steps of one turn. */
public class MoveSequence {
	public List<Move> moves = new ArrayList<Move>();

	public MoveSequence() {
	}

	public MoveSequence(Move move) {
		moves.add(move);
	}

	public Move lastMove() {
		return moves.isEmpty() ? null : moves.get(moves.size() - 1);
	}
}
