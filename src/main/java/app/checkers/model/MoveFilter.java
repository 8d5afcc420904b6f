package app.checkers.model;

/** Bars the direction straight back along the last step of a capture chain. */
public class MoveFilter {
	public int backX;
	public int backY;

	public MoveFilter(Move move) {
		backX = -Integer.signum(move.to.x - move.from.x);
		backY = -Integer.signum(move.to.y - move.from.y);
	}

	/** True when (dx, dy) is the barred direction. */
	public boolean excludes(int dx, int dy) {
		return dx == backX && dy == backY;
	}
}
