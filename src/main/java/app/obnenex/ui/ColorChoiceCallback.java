package app.obnenex.ui;

import app.obnenex.game.ui.GameController;
import games.checkers.model.Side;
import mkisly.ui.games.SavedBoardGame;

/** Loads a composed position with the side the player chose (the result is a Side). */
public class ColorChoiceCallback extends GameLoadCallback {
    public ColorChoiceCallback(GameController controller, SavedBoardGame game) {
        super(controller, game);
    }

    @Override
    public void onResult(Object side) {
        game.MyColorIsWhite = side == Side.WHITE;
        super.onResult(side);
    }
}
