/*
 * Shows a player's display name as the title and user name as the message in a one-button alert. A
 * null player shows nothing.
 */
package board.engine.online;

import android.app.AlertDialog;

import game.message.GameActivity;
import game.message.UserProfile;
import lt.bridator.miroslav.obnenex.R;

/** A player's name and id. */
public class PlayerInfoDialog {
	public static void show(GameActivity mode, UserProfile player) {
		if (player == null) return;
		new AlertDialog.Builder(mode.context)
				.setTitle(player.getDisplayName())
				.setMessage(mode.context.getString(R.string.online_user_name, player.userName))
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
