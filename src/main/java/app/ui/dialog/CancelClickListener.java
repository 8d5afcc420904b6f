package app.ui.dialog;

import android.view.View;

/**
 * Dismisses the dialog without notifying its SelectionListener.
 */
public class CancelClickListener implements View.OnClickListener {

    public final MenuDialog dialog;

    public CancelClickListener(MenuDialog w) {
        this.dialog = w;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
