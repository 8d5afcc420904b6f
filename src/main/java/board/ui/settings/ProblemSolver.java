package board.ui.settings;

import android.app.Activity;
import android.content.Intent;

import games.ui.board.Problem;
import mkisly.ui.games.BoardGamePuzzleActivity;

/** Menu entry "solve composition": opens the puzzle screen (it finds the Problem in AppGlobals). */
public class ProblemSolver {
    public static void open(Activity activity, Problem problem) {
        activity.startActivity(new Intent(activity, BoardGamePuzzleActivity.class));
    }
}
