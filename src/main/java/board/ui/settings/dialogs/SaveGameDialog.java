/*
 * Saves and loads games as lines of text under one preference key. Saving asks for a name, then
 * appends the game's text to the stored block. Loading parses each non-empty line back and offers
 * the list, passes the chosen game to the listener, then refreshes the host's buttons. The list
 * helper also feeds the games history.
 */
package board.ui.settings.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import board.ui.ActivityHost;
import board.ui.settings.SavedGameLoadListener;
import games.ui.board.Problem;
import games.util.TextUtils;
import lt.bridator.miroslav.obnenex.R;
import mkisly.ui.games.SavedBoardGame;

/** Saved games: one SavedBoardGame text per line under the "SavedGames" preference. */
public class SaveGameDialog {
	private static final String KEY = "SavedGames";

	/** Asks for a name, then appends the game to the saved games. */
	public static void save(Context context, final Problem problem, final SavedBoardGame game) {
		final EditText name = new EditText(context);
		name.setHint(R.string.save_game_name_hint);
		new AlertDialog.Builder(context).setTitle(R.string.term_menu_save_game).setView(name)
				.setPositiveButton(R.string.term_menu_save_game, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int w) {
						// The name is trimmed, so a blank entry saves an unnamed game.
						game.Name = name.getText().toString().trim();
						String all = problem.prefs.getString(KEY, "");
						// A newline separates entries only when something is already stored; the
						// first save writes the text alone.
						problem.prefs.edit().putString(KEY, (TextUtils.isEmpty(all) ? "" : all + "\n") + game.toText()).commit();
					}
				})
				.setNegativeButton(R.string.term_button_cancel, null).show();
	}

	/** Lists the saved games; the one picked goes to the listener. */
	public static void load(Activity activity, final ActivityHost host, Problem problem, final SavedGameLoadListener listener) {
		final List<SavedBoardGame> games = list(problem);
		String[] names = new String[games.size()];
		for (int i = 0; i < names.length; i++) {
			String n = games.get(i).Name;
			// Entries are numbered from 1 for display, while the index passed back stays 0-based.
			names[i] = (i + 1) + ". " + (TextUtils.isEmpty(n) ? activity.getString(R.string.save_game_unnamed) : n);
		}
		AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(R.string.term_menu_load_game)
				.setNegativeButton(R.string.term_button_cancel, null);
		// With no saved games, the dialog shows a message and only the cancel button.
		if (names.length == 0) {
			b.setMessage(R.string.load_game_empty);
		} else {
			b.setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					listener.onLoaded(games.get(which));
					// Buttons refresh after the load so they reflect the loaded game.
					host.updateButtons();
				}
			});
		}
		b.show();
	}

	public static List<SavedBoardGame> list(Problem problem) {
		List<SavedBoardGame> games = new ArrayList<>();
		for (String line : problem.prefs.getString(KEY, "").split("\n")) {
			// Empty lines are skipped, including the single one that splitting an empty preference
			// yields.
			if (TextUtils.isEmpty(line)) continue;
			try {
				games.add(SavedBoardGame.fromText(line));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return games;
	}
}
