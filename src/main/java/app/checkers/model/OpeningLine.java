/*
 * Stores a move list; the id argument is accepted but not kept.
 */
package app.checkers.model;

import java.util.List;

public class OpeningLine {
	public List<Move> moves;

	public OpeningLine(String id, List<Move> moves) {
		this.moves = moves;
	}
}
