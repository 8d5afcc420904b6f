/*
 * Lets the user build a position on a board that starts from the standard setup, with taps routed
 * back into this activity.
 */
package mkisly.ui.games;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import app.checkers.engine.CheckersBoard;
import app.checkers.model.BoardBase;
import app.checkers.model.Cell;
import app.checkers.model.Checker;
import games.app.puzzle.Playable;
import games.checkers.model.Side;
import lt.bridator.miroslav.obnenex.ObnenexBoardView;
import lt.bridator.miroslav.obnenex.R;

/**
 * "My game position": a tap puts the chosen piece on a square, or takes it off when the same piece
 * is there. Save stores the position as a SavedBoardGame under ComposedGamePosition; the main
 * screen picks it up on resume.
 */
public class ComposeBoardActivity extends Activity implements Playable {
    public BoardBase board;
    private ObnenexBoardView boardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_compose);
        boardView = findViewById(R.id.pzComposeBoard);
        // With game set, the board view sends its taps here in model coordinates, ahead of any
        // host controller.
        boardView.game = this;
        board = new CheckersBoard(true);
        boardView.setBoard(board);
    }

    @Override
    public void onTap(int x, int y) {
        int id = ((RadioGroup) findViewById(R.id.pzPieces)).getCheckedRadioButtonId();
        // Only the two black ids give Black; any other checked id, including -1 when none is
        // checked, gives a white piece, which is a king only for the white-king id.
        Checker piece = new Checker(id == R.id.pzBlackMan || id == R.id.pzBlackKing ? Side.BLACK : Side.WHITE);
        piece.king = id == R.id.pzWhiteKing || id == R.id.pzBlackKing;
        Cell cell = board.cells[y][x];
        // Tapping with the same kind of piece empties the square; a different kind replaces the
        // piece already there.
        boolean same = cell.checker != null && cell.checker.side == piece.side && cell.checker.king == piece.king;
        cell.checker = same ? null : piece;
        boardView.invalidate();
    }

    public void onClickClear(View view) {
        // Clear swaps in a new board object, so setBoard is needed to point the view at it; later
        // taps edit this new board.
        board = new BoardBase("W:W:B");
        boardView.setBoard(board);
    }

    public void onClickSave(View view) {
        SavedBoardGame game = new SavedBoardGame();
        game.BoardData = board.toText();
        game.History = "";
        game.MyColorIsWhite = true;
        getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("ComposedGamePosition", game.toText()).commit();
        finish();
    }
}
