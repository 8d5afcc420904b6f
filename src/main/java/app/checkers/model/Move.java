package app.checkers.model;

import app.checkers.model.common.Position;
import games.checkers.model.MoveType;
import games.checkers.model.Side;

/** One step: the piece goes from its start square {@code from} to its landing square {@code to}. */
public class Move {
	public Position from;
	public Position to;
	public MoveType type;
	public Position captured;
	public Checker capturedChecker;
	public Side side;
	public boolean promoted;
	public boolean capture;

	public Move(Position start, Position landing, MoveType type) {
		this.from = start;
		this.to = landing;
		this.type = type;
		this.capture = type == MoveType.BeatMove;
	}

	public Move(Board board, Position start, Position landing, MoveType type) {
		this(board, start, landing, type, null);
	}

	public Move(Board board, Position start, Position landing, MoveType type, Position captured) {
		this(start, landing, type);
		this.captured = captured;
		if (captured != null)
			capturedChecker = board.cellAt(captured).checker;
		// DraughtsRules.keepContinuableJumps probes jumps from an empty landing square: no mover then.
		Checker mover = board.cellAt(start).checker;
		if (mover == null)
			return;
		side = mover.side;
		promoted = !mover.king && landing.y == (board.directionOf(side) < 0 ? 0 : board.size - 1);
	}

	public boolean matches(Move other) {
		return other != null && from.matches(other.from) && to.matches(other.to);
	}
}
