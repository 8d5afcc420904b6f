package app.checkers.engine;

import app.checkers.model.Board;
import app.checkers.model.SideAnalysis;
import checkers.rules.SideState;
import games.checkers.model.Side;

/** Pieces and men of one side, as its SideState counts them from the cells (kings = pieces - men). */
public class SideMobility extends SideAnalysis {

	public SideMobility(Board board, Side side) {
		SideState state = new SideState(board, side);
		pieces = state.total;
		men = state.menCount();
	}
}
