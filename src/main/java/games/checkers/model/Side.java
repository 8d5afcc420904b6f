/*
 * The two colours; opposite() swaps WHITE and BLACK.
 */
package games.checkers.model;

public enum Side {
	WHITE, BLACK;

	public Side opposite() {
		return this == WHITE ? BLACK : WHITE;
	}
}
