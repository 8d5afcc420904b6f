package games.app.puzzle;

/** A game that takes taps on board squares (model coordinates). */
public interface Playable {
	void onTap(int x, int y);
}
