/*
 * Wraps a move list under an id as an OpeningLine, which keeps only the moves.
 */
package app.checkers.common;

import app.checkers.model.Move;
import app.checkers.model.OpeningLine;

import java.util.List;

/** A recorded opening game. */
public class GameRecord extends OpeningLine {

	public GameRecord(String id, List<Move> moves) {
		super(id, moves);
	}
}
