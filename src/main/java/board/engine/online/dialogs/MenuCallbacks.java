/*
 * Lists saved games by name and opens the chosen one in a dialog built from its board page. The
 * dialog holds a gadget view, a square board view, and the move list with the final position. A
 * history page that holds a record also gets back and forward buttons. The buttons share a Stepper
 * that rebuilds the page's board from the stored board data for a move index, so the views show
 * the position after that many moves. Steps outside the recorded range are ignored.
 */
package board.engine.online.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.checkers.engine.SideMobility;
import app.checkers.model.BoardBase;
import app.obnenex.ui.HistoryPage;
import board.ui.settings.dialogs.SaveGameDialog;
import common.util.AppUtils;
import games.checkers.model.Side;
import games.ui.board.BoardPage;
import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;
import mkisly.ui.games.SavedBoardGame;

import java.util.List;

/** Games history: lists the saved games and shows the chosen one on its board page. */
public class MenuCallbacks {

    public static void open(final Activity activity, final Problem problem, boolean online) {
        final List<SavedBoardGame> games = SaveGameDialog.list(problem);
        String[] names = new String[games.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = games.get(i).Name.isEmpty() ? activity.getString(R.string.save_game_unnamed) : games.get(i).Name;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.term_menu_games_history)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked index matches the games list because the names were built in
                        // the same order.
                        show(activity, problem.newBoardPage(games.get(which)));
                    }
                })
                .show();
    }

    /** Board, gadget, move list and final position; the two buttons step back and forth. */
    public static Dialog show(Activity activity, BoardPage page) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(page.createGadgetView(activity));
        // The board is a 300 dp square converted to pixels for this screen.
        int side = (int) AppUtils.dpToPx(300, activity);
        layout.addView(page.createBoardView(activity), new LinearLayout.LayoutParams(side, side));
        // History is loaded before the move list and position are read for the text below.
        page.loadHistory();
        TextView text = new TextView(activity);
        // A failure while building the text leaves the view empty but still opens the dialog.
        try {
            text.setText(page.getMoveList() + "\n" + page.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
        layout.addView(text);
        // Step buttons appear only for a HistoryPage that holds a history record; other pages get
        // a static view.
        if (page instanceof HistoryPage && ((HistoryPage) page).history != null) {
            final Stepper stepper = new Stepper((HistoryPage) page);
            LinearLayout buttons = new LinearLayout(activity);
            Button back = new Button(activity);
            back.setText("<");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back from index 0 asks for -1, which go ignores.
                    stepper.go(stepper.at - 1);
                }
            });
            Button next = new Button(activity);
            next.setText(">");
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stepper.go(stepper.at + 1);
                }
            });
            buttons.addView(back);
            buttons.addView(next);
            layout.addView(buttons);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /** Shows the position after `at` moves (the page starts at the end of the game). */
    static class Stepper {
        final HistoryPage page;
        int at;

        Stepper(HistoryPage page) {
            this.page = page;
            // Starts at the final position, index moveList.size(). Index n reads boardData entry
            // n, so boardData needs one more entry than moveList. If it does not, the read fails,
            // is caught, and at stays 0.
            go(page.history.moveList.size());
        }

        void go(int index) {
            // Valid indices run from 0, the start position, to the move count; with 10 moves that
            // is 0 to 10, and 11 is dropped.
            if (index < 0 || index > page.history.moveList.size())
                return;
            try {
                page.board = new BoardBase(page.history.boardData.get(index));
                page.boardView.clear();
                page.boardView.setBoard(page.board);
                page.gadgetView.setMobility(new SideMobility(page.board, Side.WHITE), new SideMobility(page.board, Side.BLACK));
                // Index 0 has no preceding move to mark; index n marks move n-1, the one that led
                // there.
                if (index > 0)
                    page.showMove(page.history.moveList.get(index - 1));
                // at changes only after a successful redraw, so a failed step leaves the buttons
                // counting from the last shown position.
                at = index;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
