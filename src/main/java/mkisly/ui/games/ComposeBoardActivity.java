package mkisly.ui.games;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import app.checkers.engine.CheckersBoard;
import app.checkers.model.BoardBase;
import games.app.puzzle.Playable;
import lt.bridator.miroslav.obnenex.ObnenexBoardView;
import lt.bridator.miroslav.obnenex.R;

/**
 * "My game position": a tap puts the chosen piece on a square, or takes it off when the same piece
 * is there. Save stores the position as a SavedBoardGame under ComposedGamePosition; the main
 * screen picks it up on resume.
 */
public class ComposeBoardActivity extends Activity implements Playable {
    /** 64 squares, row-major from the top: 0 empty, 1 white, 2 black, +8 king. */
    public byte[] cells;
    private ObnenexBoardView boardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_compose);
        boardView = findViewById(R.id.pzComposeBoard);
        boardView.game = this;
        cells = new CheckersBoard(true).toBytes();
        showBoard();
    }

    @Override
    public void onTap(int x, int y) {
        int id = ((RadioGroup) findViewById(R.id.pzPieces)).getCheckedRadioButtonId();
        byte piece = (byte) (id == R.id.pzWhiteKing ? 9 : id == R.id.pzBlackMan ? 2 : id == R.id.pzBlackKing ? 10 : 1);
        int i = y * 8 + x;
        cells[i] = cells[i] == piece ? 0 : piece;
        showBoard();
    }

    /** Board text W:W<sq>,…:B<sq>,… (sq = index + 1, K before a king). */
    public String toText() {
        StringBuilder text = new StringBuilder("W");
        for (int side = 1; side <= 2; side++) {
            text.append(side == 1 ? ":W" : ":B");
            String sep = "";
            for (int i = 0; i < 64; i++) {
                if ((cells[i] & 3) == side) {
                    text.append(sep).append((cells[i] & 8) != 0 ? "K" : "").append(i + 1);
                    sep = ",";
                }
            }
        }
        return text.toString();
    }

    private void showBoard() {
        try {
            boardView.setBoard(new BoardBase(toText()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boardView.invalidate();
    }

    public void onClickClear(View view) {
        cells = new byte[64];
        showBoard();
    }

    public void onClickSave(View view) {
        SavedBoardGame game = new SavedBoardGame();
        game.BoardData = toText();
        game.History = "";
        game.MyColorIsWhite = true;
        getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("ComposedGamePosition", game.toText()).commit();
        finish();
    }
}
