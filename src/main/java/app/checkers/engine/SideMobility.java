package app.checkers.engine;

import app.checkers.model.Board;
import app.checkers.model.Cell;
import app.checkers.model.SideAnalysis;
import games.checkers.model.Side;

/** Pieces and men of one side, counted from the cells (kings = pieces - men). */
public class SideMobility extends SideAnalysis {

	public SideMobility(Board board, Side side) {
		for (Cell cell : board.movable)
			if (cell.checker != null && cell.checker.side == side) {
				pieces++;
				if (!cell.checker.king)
					men++;
			}
	}
}
