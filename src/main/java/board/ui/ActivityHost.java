package board.ui;

import app.obnenex.game.ui.GameController;

/** The screen that hosts a game: the controller asks it to refresh its buttons. */
public interface ActivityHost {
	void updateButtons();

	GameController getController();
}
