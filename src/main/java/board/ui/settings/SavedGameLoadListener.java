/*
 * Callback that receives the saved game a player picked to load.
 */
package board.ui.settings;

import mkisly.ui.games.SavedBoardGame;

public interface SavedGameLoadListener {
	void onLoaded(SavedBoardGame game);
}
