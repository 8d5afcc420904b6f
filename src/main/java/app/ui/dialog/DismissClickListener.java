/*
 * Click handler that dismisses the MenuDialog given at construction, whichever view was clicked.
 */
package app.ui.dialog;

import android.view.View;

public class DismissClickListener implements android.view.View.OnClickListener {

    public final MenuDialog dialog;

    public DismissClickListener(MenuDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
