package app.puzzle.board;

import android.view.View;

public class BoardClickListener implements View.OnClickListener {
    public final BoardGame game;

    public BoardClickListener(BoardGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // Used by the refresh button: rebinding rebuilds the board from the puzzle's start position.
        game.bindView(game.boardView.getContext(), game.boardView);
    }
}
