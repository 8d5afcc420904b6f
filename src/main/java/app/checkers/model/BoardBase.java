/*
 * Board subclass that forwards both constructors unchanged.
 */
package app.checkers.model;

public class BoardBase extends Board {

	public BoardBase(boolean whiteAtBottom) {
		super(whiteAtBottom);
	}

	public BoardBase(String layout) {
		super(layout);
	}
}
