/*
 * Click handler that dismisses the MenuDialog it was built with; showWithListener puts it on the
 * cancel button.
 */
package app.ui.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final MenuDialog dialog;

    public CancelClickListener(MenuDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
