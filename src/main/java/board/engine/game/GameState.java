package board.engine.game;

import games.checkers.model.Side;

public abstract class GameState {
	public GameStatus status = GameStatus.NotStarted;

	public abstract Snapshot snapshot();

	/** What a restart needs: the start layout, who moved first and the local player's side. */
	public static class Snapshot {
		public String board;
		public Side firstSide;
		public Side mySide;
	}
}
