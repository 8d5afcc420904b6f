package games.app.puzzle.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Two-button messages; a button runs its listener (if any) and closes the dialog. */
public class MessageDialogs {

	public static void show(Context context, int title, int message, int button1, int button2,
			View.OnClickListener listener1, View.OnClickListener listener2) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(button1, forward(listener1))
				.setNegativeButton(button2, forward(listener2))
				.show();
	}

	public static void showConfirmation(Context context, int title, int message, int button1, int button2,
			View.OnClickListener listener1, View.OnClickListener listener2) {
		show(context, title, message, button1, button2, listener1, listener2);
	}

	private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
		return listener == null ? null : new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		};
	}
}
