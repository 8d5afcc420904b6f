/*
 * The two kinds of move: a plain step or a capture.
 */
package games.checkers.model;

public enum MoveType {
	SimpleMove, BeatMove
}
