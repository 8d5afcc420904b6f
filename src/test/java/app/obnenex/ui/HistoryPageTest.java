/*
 * Checks the games-history page of the main activity under Robolectric. Each test writes saved
 * games into the "Preferences" shared preferences, with the DEV flag set. It then chooses the
 * history menu entry, clicks an item in the list dialog and reads views of the page dialog that
 * opens. The first test records its history by playing real moves. The second stores one entry
 * with an unparseable history and one with unparseable board and history, and expects the page to
 * show only what survives.
 */
package app.obnenex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.checkers.engine.CheckersBoard;
import app.checkers.engine.CheckersGame;
import app.checkers.model.BoardGame;
import app.checkers.model.Move;
import app.checkers.model.Player;
import board.ui.settings.OpeningsLoader;
import games.checkers.model.Side;
import lt.bridator.miroslav.obnenex.ObnenexAppActivity;
import lt.bridator.miroslav.obnenex.ObnenexAppActivityTest;
import lt.bridator.miroslav.obnenex.R;
import mkisly.ui.games.PuzzlesTest;
import mkisly.ui.games.SavedBoardGame;

@RunWith(RobolectricTestRunner.class)
public class HistoryPageTest {

    @Test
    public void theGamesHistoryShowsASavedGamesMoveListPositionAndCounts() throws Exception {
        BoardGame game = new CheckersGame(new CheckersBoard(true), new Player(Side.WHITE, true), new Player(Side.BLACK, true));
        // The steps go through makeMove so that history.serialize yields exactly the text the page
        // will parse back.
        for (Move wanted : OpeningsLoader.parseMoves("d3-d4 e6-e5 d4-d5 e5-c5"))
            game.makeMove(wanted);
        SavedBoardGame saved = new SavedBoardGame();
        saved.Name = "test";
        saved.BoardData = CheckersBoard.initialLayout;
        saved.History = game.history.serialize();
        // commit writes synchronously, so the saved game is in place before the activity is set
        // up.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit()
                .putBoolean("DEV", true).putString("SavedGames", saved.toText()).commit();

        ObnenexAppActivity a = Robolectric.buildActivity(ObnenexAppActivity.class).setup().get();
        ObnenexAppActivityTest.selectMenu(a, R.string.term_menu_games_history);
        // Clicking item 0 of the latest list dialog opens the first saved game; idling the main
        // looper lets the posted page dialog appear.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog page = ShadowDialog.getLatestDialog();
        // The page's root layout is the first child of the content frame. Child 2 holds the move
        // text and child 0 carries the counts in its content description.
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Expected text is numbered move pairs, with the capture written e5xc5, then the '*'
        // marker, a newline and the final layout.
        assertEquals("1. d3-d4 e6-e5 2. d4-d5 e5xc5 *\n" + game.position.toText(),
                ((TextView) layout.getChildAt(2)).getText().toString());
        // The counts 15, 0, 16, 0 follow from play: White lost one man to e5xc5, Black lost none,
        // and nobody crowned a king.
        assertEquals(a.getString(R.string.views_gadget_counts, 15, 0, 16, 0), layout.getChildAt(0).getContentDescription().toString());
    }

    @Test
    public void aSavedGameThatFailsToParseShowsWhatItCan() {
        SavedBoardGame badHistory = new SavedBoardGame();
        badHistory.BoardData = "W:W44:BK1";
        badHistory.History = "bad";
        SavedBoardGame badBoard = new SavedBoardGame();
        badBoard.BoardData = "bad";
        badBoard.History = "bad";
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit().putBoolean("DEV", true)
                .putString("SavedGames", badHistory.toText() + "\n" + badBoard.toText()).commit();

        ObnenexAppActivity a = Robolectric.buildActivity(ObnenexAppActivity.class).setup().get();
        // With a bad history the move text is empty and the board layout still follows the
        // newline; with a bad board too, only the newline is left.
        String[] texts = { "\nW:W44:BK1", "\n" };
        for (int i = 0; i < texts.length; i++) {
            // The menu is reopened for each entry and item i is clicked, so texts[i] matches the
            // i-th stored line.
            ObnenexAppActivityTest.selectMenu(a, R.string.term_menu_games_history);
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, i, i);
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup layout = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(texts[i], ((TextView) layout.getChildAt(2)).getText().toString());
        }
    }
}
