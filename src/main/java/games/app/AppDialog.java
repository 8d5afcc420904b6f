package games.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** Untitled dialog showing one layout on a background drawable. */
public class AppDialog extends Dialog {

	public AppDialog(Context context, int layoutRes, int backgroundRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutRes);
		getWindow().setBackgroundDrawableResource(backgroundRes);
	}

	/** A message with one button that closes it. */
	public static void show(Context context, int title, int message, int button) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
	}
}
