/*
 * Shows one of two start dialogs. With a side callback, it offers the Problem's white and black
 * titles and reports Side.WHITE or Side.BLACK. Otherwise it shows a start/cancel prompt whose
 * start button calls onStart.
 */
package board.ui.settings;

import android.content.Context;
import android.view.View;

import common.callback.Callback;
import games.app.puzzle.dialog.MessageDialogs;
import games.checkers.model.Side;
import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;

/** Starts a game: White/Black buttons (onSide gets the Side) when onSide is given, else Start (onStart). */
public class GameStartDialog {
	public static void show(Context context, Problem problem, boolean newGame, final Callback onStart,
			final Callback onSide, Callback unused1, Callback unused2) {
		// onSide takes precedence, so when both callbacks are given, onStart is never called here.
		if (onSide != null) {
			MessageDialogs.show(context, R.string.game_start_title, R.string.game_start_choose_side,
					problem.whiteTitle, problem.blackTitle,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onSide.onResult(Side.WHITE);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onSide.onResult(Side.BLACK);
						}
					});
		} else {
			MessageDialogs.show(context, R.string.game_start_title, R.string.game_start_message,
					R.string.game_start_button, R.string.term_button_cancel, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Null is passed because the start choice carries no value.
							onStart.onResult(null);
						}
					}, null);
		}
	}
}
