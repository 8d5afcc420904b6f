package checkers.analysis;

import app.checkers.model.Board;
import checkers.rules.SidePair;
import checkers.rules.SideState;

/** Endgame draw-rule tests of the diagonal rules. */
public class CaptureChecks {

	/** The square lies on the long diagonal a1-h8. */
	public static boolean onLongDiagonal(int x, int y) {
		return x + y == 7;
	}

	/** A lone king on the long diagonal against three or more kings. */
	public static boolean matchesL5(Board board, SidePair sp) {
		return loneKing(board, sp.white, sp.black, true) || loneKing(board, sp.black, sp.white, true);
	}

	/** A lone king off the long diagonal against three or more kings. */
	public static boolean matchesL15(Board board, SidePair sp) {
		return loneKing(board, sp.white, sp.black, false) || loneKing(board, sp.black, sp.white, false);
	}

	/** Both sides have kings and three pieces or fewer are left. */
	public static boolean matchesL3(SidePair sp) {
		return sp.white.kings > 0 && sp.black.kings > 0 && sp.white.total + sp.black.total <= 3;
	}

	private static boolean loneKing(Board board, SideState lone, SideState other, boolean onDiagonal) {
		if (lone.total != 1 || lone.kings != 1 || other.kings < 3)
			return false;
		app.checkers.model.Cell cell = board.cellsOf(lone.side).get(0);
		return onLongDiagonal(cell.position.x, cell.position.y) == onDiagonal;
	}
}
