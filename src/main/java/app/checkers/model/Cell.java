package app.checkers.model;

import app.checkers.model.common.Color;
import app.checkers.model.common.Position;
import games.checkers.model.Side;

/** A board square and the checker on it. */
public class Cell {
	public Position position;
	public boolean playable;
	public Checker checker;

	public Cell(Position position, Color color, boolean playable) {
		this.position = position;
		this.playable = playable;
	}

	public void setChecker(Checker checker) {
		this.checker = checker;
	}

	public void placeChecker(Checker checker) throws Exception {
		if (checker == null)
			throw new Exception("No checker to place");
		this.checker = checker;
	}

	public void promote() {
		checker.king = true;
	}

	/** Promotes and moves one from the side's men count to its kings count. */
	public void promote(Board board) {
		checker.king = true;
		if (checker.side == Side.WHITE) {
			board.whiteMen -= 1;
			board.whiteKings += 1;
		} else {
			board.blackMen -= 1;
			board.blackKings += 1;
		}
	}

	public void demote() {
		checker.king = false;
	}
}
