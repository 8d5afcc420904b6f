/*
 * Builds a chat dialog that shows the game mode's chat lines above an input field and sends
 * non-blank input as a Chat message. While the dialog is open, the mode's chatView points at its
 * text view. The dismiss listener clears it, so the mode stops holding a closed view.
 */
package board.engine.online.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import game.message.GameActivity;
import game.message.Message;
import game.message.MessageType;
import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;

/** The chat: the lines so far, and a field to type and send one more. */
public class ChatLauncher {
	public static void launch(Activity activity, Problem problem, final GameActivity mode) {
		LinearLayout box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.VERTICAL);
		final TextView lines = new TextView(activity);
		// Existing lines are joined one per row.
		lines.setText(TextUtils.join("\n", mode.chatLines));
		final EditText input = new EditText(activity);
		box.addView(lines);
		box.addView(input);
		mode.chatView = lines;
		new AlertDialog.Builder(activity)
				.setTitle(R.string.term_button_chat)
				.setView(box)
				.setPositiveButton(R.string.online_send, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString().trim();
						// Whitespace-only input trims to empty and sends nothing.
						if (text.length() > 0) mode.send(new Message(MessageType.Chat, text));
					}
				})
				.setNegativeButton(R.string.term_button_cancel, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mode.chatView = null;
					}
				})
				.show();
	}
}
