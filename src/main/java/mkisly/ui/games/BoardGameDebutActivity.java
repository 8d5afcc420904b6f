/*
 * Shows a list of opening lines read from OpeningsLoader.lines, and a board that replays the
 * tapped line. play cancels any replay still pending, resets to a fresh game, parses the line into
 * moves and schedules one main-thread runnable per move. Each runnable looks for the game's own
 * legal step that matches the parsed move, makes it, writes the move into the text view and
 * redraws the board.
 */
package mkisly.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.checkers.engine.CheckersBoard;
import app.checkers.engine.CheckersGame;
import app.checkers.model.BoardGame;
import app.checkers.model.Move;
import app.checkers.model.Player;
import board.ui.settings.OpeningsLoader;
import games.checkers.model.Side;
import lt.bridator.miroslav.obnenex.ObnenexBoardView;
import lt.bridator.miroslav.obnenex.R;

import java.util.ArrayList;
import java.util.List;

/** The openings screen: lists the loaded opening lines and plays the chosen one through. */
public class BoardGameDebutActivity extends Activity {
    public BoardGame game;
    /**
     * Bound to the main looper, so the scheduled moves run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ObnenexBoardView boardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_debut);
        boardView = findViewById(R.id.pzDebutBoard);
        // A null line list is replaced by an empty one, so the adapter always has a list.
        List<String> lines = OpeningsLoader.lines != null ? OpeningsLoader.lines : new ArrayList<>();
        ListView list = findViewById(R.id.pzDebutList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(lines.get(position));
            }
        });
        newGame();
    }

    private void newGame() {
        try {
            game = new CheckersGame(new CheckersBoard(true), new Player(Side.WHITE, true), new Player(Side.BLACK, true));
            // The view is given game.position only here; the replay runnables only invalidate, so
            // the drawn board is whatever that object holds.
            boardView.setBoard(game.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the view redraws even when building the game throws.
        boardView.invalidate();
    }

    /** Plays the line from the start position, one move every 600 ms. */
    public void play(String line) {
        // Dropping every pending runnable first keeps a previous line's moves from landing on the
        // new game.
        handler.removeCallbacksAndMessages(null);
        newGame();
        List<Move> moves;
        try {
            moves = OpeningsLoader.parseMoves(line);
        } catch (Exception e) {
            e.printStackTrace();
            // A line that fails to parse leaves the freshly reset board and an unchanged move
            // text.
            return;
        }
        TextView text = findViewById(R.id.pzDebutMoves);
        text.setText("");
        for (int i = 0; i < moves.size(); i++) {
            final Move move = moves.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Moves are matched against game.nextSteps() so the game makes its own
                        // step. A move with no match is skipped and not written out, and the later
                        // moves still run.
                        for (Move step : game.nextSteps()) {
                            if (step.matches(move)) {
                                game.makeMove(step);
                                text.append(move.from + "-" + move.to + " ");
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boardView.invalidate();
                }
            }, 600L * (i + 1));
        }
    }
}
