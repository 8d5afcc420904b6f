package app.checkers.model;

import games.checkers.model.Side;

public class Player {
	public Side side;
	public boolean isHuman;

	public Player(Side side, boolean isHuman) {
		this.side = side;
		this.isHuman = isHuman;
	}

	/** Drops any pending work; overridden by the AI player. */
	public void refresh() {
	}
}
