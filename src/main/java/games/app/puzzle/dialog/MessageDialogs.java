/*
 * Builds and shows a two-button alert from string resource ids, adapting each View.OnClickListener
 * into a dialog listener so callers can pass view-style handlers.
 */
package games.app.puzzle.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Two-button messages; a button runs its listener (if any) and closes the dialog. */
public class MessageDialogs {

	public static void show(Context context, int title, int message, int positiveButton, int negativeButton,
			View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveButton, forward(positiveListener))
				.setNegativeButton(negativeButton, forward(negativeListener))
				.show();
	}

	private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
		// A null listener yields a null dialog listener, so that button only closes the dialog.
		return listener == null ? null : new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog's own button for the pressed position is passed as the clicked view.
				listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		};
	}
}
