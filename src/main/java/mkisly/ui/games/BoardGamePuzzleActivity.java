/*
 * Lists the puzzles held by the registered Problem and shows one at a time in the board container.
 * show makes the chosen puzzle build its view, places it, attaches it and refreshes both the
 * description and the list texts. Next, and the first screen, go to the following unsolved puzzle.
 */
package mkisly.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.puzzle.board.BoardGame;
import app.puzzle.board.Puzzle;
import games.ui.board.Problem;
import games.util.AppGlobals;
import lt.bridator.miroslav.obnenex.R;

import java.util.ArrayList;
import java.util.List;

/** The compositions screen: the list of puzzles and the current one on a board, solved by taps. */
public class BoardGamePuzzleActivity extends Activity {
    public List<Puzzle> puzzles;
    public BoardGame puzzle;
    /**
     * -1 means nothing is shown yet, so the first onClickNext starts its search at index 0.
     */
    public int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_puzzles);
        // Needs a Problem constructed earlier in the process, since the list comes from the
        // instance registered there.
        Problem problem = (Problem) AppGlobals.controller;
        puzzles = problem.getPuzzles();
        ((ListView) findViewById(R.id.pzList)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                show(position);
            }
        });
        onClickNext(null);
    }

    public void show(int index) {
        current = index;
        puzzle = (BoardGame) puzzles.get(index);
        puzzle.activity = this;
        View view = puzzle.createView(this, false);
        FrameLayout container = findViewById(R.id.pzBoard);
        // Clearing first keeps exactly one board view in the container.
        container.removeAllViews();
        container.addView(view);
        // Attached only after being added to the container.
        puzzle.attachView(this, view);
        ((TextView) findViewById(R.id.pzDescription)).setText(puzzle.describe());
        List<String> texts = new ArrayList<>();
        for (Puzzle p : puzzles)
            texts.add(((BoardGame) p).describe());
        ((ListView) findViewById(R.id.pzList)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
    }

    /** Shows the next unsolved puzzle after the current one (wrapping), or simply the next one. */
    public void onClickNext(View view) {
        if (puzzles == null || puzzles.isEmpty())
            return;
        int size = puzzles.size();
        for (int i = 1; i <= size; i++) {
            // With size 5 and current 3 this checks 4, 0, 1, 2 and then 3 itself; starting from -1
            // it checks 0 to 4.
            int k = (current + i) % size;
            if (!puzzles.get(k).solved) {
                show(k);
                return;
            }
        }
        // When every puzzle is solved, it simply moves to the next index, wrapping to 0 after the
        // last.
        show((current + 1) % size);
    }
}
