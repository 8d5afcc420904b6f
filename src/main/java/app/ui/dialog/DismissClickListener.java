package app.ui.dialog;

import android.view.View;

/**
 * Dismisses the given dialog on any click, the same as CancelClickListener.
 */
public class DismissClickListener implements android.view.View.OnClickListener {

    public final MenuDialog w;

    public DismissClickListener(MenuDialog w) {
        this.w = w;
    }

    public void onClick(View arg0) {
        w.dismiss();
    }
}
