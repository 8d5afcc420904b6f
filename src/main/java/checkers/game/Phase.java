package checkers.game;

/** Endgame draw rule in force. */
public enum Phase {
	None, L5, L15, L3
}
