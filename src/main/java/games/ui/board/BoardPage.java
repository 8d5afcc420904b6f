package games.ui.board;

import android.content.Context;
import android.view.View;

/** A page that shows one saved game: its board, gadget, move list and position text. */
public abstract class BoardPage {
    public abstract View createGadgetView(Context context);

    public abstract View createBoardView(Context context);

    public abstract boolean isInteractive();

    public abstract String getPosition();

    public abstract String getMoveList();

    public abstract void loadHistory();
}
