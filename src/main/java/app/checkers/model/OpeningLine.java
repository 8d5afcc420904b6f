package app.checkers.model;

import java.util.List;

public class OpeningLine {
	public String id;
	public List<Move> moves;

	public OpeningLine(String id, List<Move> moves) {
		this.id = id;
		this.moves = moves;
	}
}
