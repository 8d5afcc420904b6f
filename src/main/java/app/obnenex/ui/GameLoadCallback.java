/*
 * Hands a stored game to the controller when the callback fires, ignoring the result value.
 * Subclasses can adjust the game first, as ColorChoiceCallback does before calling up.
 */
package app.obnenex.ui;

import app.obnenex.game.ui.GameController;
import common.callback.Callback;
import mkisly.ui.games.SavedBoardGame;

/** Loads a saved or composed game once the player starts it. */
public class GameLoadCallback implements Callback {
    protected final GameController controller;
    protected final SavedBoardGame game;

    public GameLoadCallback(GameController controller, SavedBoardGame game) {
        this.controller = controller;
        this.game = game;
    }

    @Override
    public void onResult(Object result) {
        // loadGame throws on bad data; the error is only printed, and the controller keeps its
        // current game.
        try {
            controller.loadGame(game);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
