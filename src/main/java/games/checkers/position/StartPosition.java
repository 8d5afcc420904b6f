package games.checkers.position;

import app.checkers.engine.CheckersBoard;

/** A board set up from its text form. */
public class StartPosition extends CheckersBoard {

	public StartPosition(String layout) {
		super(layout);
	}
}
