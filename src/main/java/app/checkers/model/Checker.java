package app.checkers.model;

import games.checkers.model.Side;

public class Checker {
	public Side side;
	public boolean king;

	public Checker(Side side) {
		this.side = side;
	}

	/** The side that may capture this checker (the opposite of its own side). */
	public Side getOpponentSide() {
		return side.opposite();
	}
}
