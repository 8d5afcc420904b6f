/*
 * Drives the puzzle, compose and openings screens as a user would, each opened from the main
 * activity's menu through the intent it starts. Shipped puzzles are played by tapping squares, and
 * each must score its difficulty once and keep its score after a restart. A wrong move brings a
 * retry dialog that resets the puzzle, and a composed position is loaded back into the main game.
 * Choosing an opening plays its first two moves, and the book's answer must be the line's third.
 */
package mkisly.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.checkers.engine.OpeningBook;
import app.checkers.model.BoardGame;
import app.checkers.model.MoveSequence;
import board.ui.settings.OpeningsLoader;
import games.checkers.model.Side;
import games.ui.board.Problem;
import games.util.AppGlobals;
import lt.bridator.miroslav.obnenex.ObnenexAppActivity;
import lt.bridator.miroslav.obnenex.ObnenexAppActivityTest;
import lt.bridator.miroslav.obnenex.R;

@RunWith(RobolectricTestRunner.class)
public class PuzzlesTest {
    /** Every square tapped to play the shipped solutions, one turn per ';'. */
    private static final String[] TAPS = {
            "a7 b7;b8 b6;b1 b8 f8 f5 b5",
            "g5 a5;b6 d6;a5 a8 h8 h3 d3 d7",
            "d5 d2;h8 h6;d2 h2 h7 d7",
            "e1 h1;f7 f1;h1 b1 b3 b8 g8 g2 b2",
            "f3 g3;g4 g2;e6 d6;d7 d5;h5 a5 a2 h2"};

    @Before
    public void freshPuzzles() {
        Problem.puzzles = null;
    }

    /**
     * Selecting the menu entry only records the started intent, so the puzzle activity is built
     * from that intent here.
     */
    private static BoardGamePuzzleActivity openPuzzles() {
        ObnenexAppActivity a = Robolectric.buildActivity(ObnenexAppActivity.class).setup().get();
        ObnenexAppActivityTest.selectMenu(a, R.string.term_menu_solve_composition);
        return Robolectric.buildActivity(BoardGamePuzzleActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /**
     * The column is the letter minus 'a' and the row is '8' minus the rank, so "b6" gives column
     * 1, row 2, and row 0 is rank 8.
     */
    private static void tap(app.puzzle.board.BoardGame puzzle, String squares) {
        for (String s : squares.split(" "))
            puzzle.onTap(s.charAt(0) - 'a', '8' - s.charAt(1));
    }

    @Test
    public void solvingEachShippedPuzzleByTapsScoresItsDifficultyOnceAndTheScoreSurvivesARestart() {
        BoardGamePuzzleActivity screen = openPuzzles();
        Problem problem = (Problem) AppGlobals.controller;
        assertEquals(TAPS.length, screen.puzzles.size());
        for (int i = 0; i < TAPS.length; i++) {
            screen.show(i);
            int score = problem.stats().score;
            for (String turn : TAPS[i].split(";"))
                tap(screen.puzzle, turn);
            assertTrue("puzzle " + (i + 1), screen.puzzle.solved);
            assertEquals(score + screen.puzzle.difficulty, problem.stats().score);
            assertTrue(problem.getSolvedIds().contains(String.valueOf(screen.puzzle.puzzleNumber)));
        }
        // Solving the first puzzle a second time must leave the score unchanged.
        screen.show(0);
        int score = problem.stats().score;
        for (String turn : TAPS[0].split(";"))
            tap(screen.puzzle, turn);
        assertEquals(score, problem.stats().score);
        Problem.puzzles = null; // a restart reads the puzzles and the solved ids again
        // After a new main activity is set up, the controller read next must report the same score
        // as before.
        Robolectric.buildActivity(ObnenexAppActivity.class).setup();
        assertEquals(score, ((Problem) AppGlobals.controller).stats().score);
    }

    @Test
    public void aWrongMoveShowsTheRetryDialogAndRefreshRestarts() {
        BoardGamePuzzleActivity screen = openPuzzles();
        screen.show(0);
        // The first puzzle's solution starts a7 b7, so a7 a8 is a wrong move.
        tap(screen.puzzle, "a7 a8");
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        assertEquals(screen.getString(R.string.term_composition_incorrect_move), shadowOf(retry).getMessage().toString());
        assertFalse(screen.puzzle.solved);
        // Confirming the dialog restarts the puzzle at its first move with White to move.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.puzzle.moveIndex);
        assertEquals(Side.WHITE, screen.puzzle.turn);
    }

    @Test
    public void aComposedPositionComesBackIntoTheMainGame() {
        ActivityController<ObnenexAppActivity> main = Robolectric.buildActivity(ObnenexAppActivity.class).setup();
        ObnenexAppActivityTest.selectMenu(main.get(), R.string.term_menu_my_game_position);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ComposeBoardActivity compose = Robolectric.buildActivity(ComposeBoardActivity.class, intent).setup().get();
        compose.onClickClear(null);
        // The position saved here must come back in the main game as W:W44:BK1, with one white man
        // and one black king.
        compose.onTap(3, 5);
        ((RadioButton) compose.findViewById(R.id.pzBlackKing)).setChecked(true);
        compose.onTap(4, 1);
        compose.onTap(4, 1);
        compose.onTap(0, 0);
        compose.onClickSave(null);
        assertTrue(compose.isFinishing());

        // Pausing and resuming acts as returning from the compose screen. The 600 ms idle runs
        // delayed main-looper work, and the latest dialog is then confirmed to take the position.
        main.pause().resume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("W:W44:BK1", main.get().getController().game.position.toText());
    }

    @Test
    public void theOpeningsScreenListsTheLinesAndTheBookAnswers() throws Exception {
        ObnenexAppActivity a = Robolectric.buildActivity(ObnenexAppActivity.class).setup().get();
        ObnenexAppActivityTest.selectMenu(a, R.string.term_menu_openings);
        BoardGameDebutActivity screen = Robolectric.buildActivity(BoardGameDebutActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.pzDebutList);
        // Four opening lines are listed, and the first line's text is kept to compare moves later.
        assertEquals(4, list.getAdapter().getCount());
        String first = (String) list.getAdapter().getItem(0);

        list.performItemClick(null, 0, 0);
        // Clicking the first line and idling 1300 ms lets its delayed moves play, leaving two
        // moves in the history.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        BoardGame game = screen.game;
        assertEquals(2, game.history.size());
        MoveSequence answer = OpeningBook.instance.findBookMove(game.history, game.rules.generateSequences(Side.WHITE), Side.WHITE);
        // The book's answer for White must match the clicked line's third move, index 2 of its
        // parsed moves.
        assertTrue(answer.moves.get(0).matches(OpeningsLoader.parseMoves(first).get(2)));
    }
}
