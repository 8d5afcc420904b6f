/*
 * Fills a menu dialog from nine fixed layout buttons in call order and keeps a tenth layout button
 * for paging. Each add method takes the next slot, captures its index and wires a click handler
 * that reports to the listener, or checks the filter when there is no listener, before dismissing.
 * showWithListener sets the listener, wires the cancel button and shows the dialog; handlers read
 * the listener field at click time, so it can be set after the buttons are added. Setting pageSize
 * above zero before adding puts later slots behind a more button that cycles through pages.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import games.app.AppDialog;
import games.util.TextUtils;
import lt.bridator.miroslav.obnenex.R;

public class MenuDialog extends AppDialog {

    // buttons on the dialog
    public int buttonCount = 10;

    // current button and its delta
    public int nextButton = 0;
    /**
     * Zero disables paging; with pageSize n each page shows n - 1 buttons. For example, pageSize 5
     * shows indices 0 to 3 directly.
     */
    public int pageSize = 0;

    // dialog properties
    public SelectionListener listener = null;
    /**
     * Consulted only when listener is null: a press closes the dialog only if the filter exists
     * and accepts it.
     */
    public SelectionFilter filter = null;

    // paged dialogs
    public boolean paged = false;
    /**
     * Index of the first button on the current page, moved forward by the more button.
     */
    public int windowStart = 0;

    public MenuDialog(Context context) {
        super(context, R.layout.menu_dialog, R.drawable.bkg_control_box);
    }

    public Button addButton(int resourceId) {
        return addButton(resourceId, false, false);
    }

    /**
     * Returns null once nine buttons are taken, because getButton has no tenth slot. A resourceId
     * of zero or below leaves the text unchanged, and strong text is wrapped in asterisks.
     */
    public Button addButton(final int resourceId, boolean strong, boolean disabled) {
        Button button = getButton(nextButton);

        if (button == null)
            return null;

        // single paged menu
        if (!(pageSize > 0 && nextButton >= pageSize - 1)) {
            button.setVisibility(View.VISIBLE);

        } else { // we need more button for paging
            addMoreButton();
        }

        // translate button text via dictionary
        if (resourceId > 0 && strong == false)
            button.setText(resourceId);

        // translate strong text via dictionary
        if (resourceId > 0 && strong == true)
            button.setText("* " + getContext().getResources().getString(resourceId) + " *");

        // Copied into a final local because nextButton keeps growing, and the handler must report
        // the index this button had when it was added.
        final int buttonIndex = nextButton;

        // called when button is selected
        button.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {

                if (listener != null) {
                    listener.onSelect(buttonIndex, resourceId);

                } else if (filter == null || !filter.accepts(buttonIndex, resourceId)) {
                    return;
                }

                // close dialog on press
                MenuDialog.this.dismiss();
            }
        });

        // simulate inactive button
        if (disabled) {
            // A disabled button still takes a slot and an index, so later buttons keep their
            // positions; it is dimmed and cannot be pressed.
            nextButton++;
            button.setTextColor(0x44481313);
            button.setEnabled(false);
            return button;
        }

        // next button in row
        nextButton++;
        return button;
    }

    /**
     * Follows the same slot and paging rules as addButton but sets literal text; a press reports
     * resourceId 0, and there is no disabled state.
     */
    public Button addTextButton(final String text) {
        Button button = getButton(nextButton);

        if (button == null)
            return null;

        // single paged menu
        if (!(pageSize > 0 && nextButton >= pageSize - 1)) {
            button.setVisibility(View.VISIBLE);

        } else { // we need more button for paging
            addMoreButton();
        }

        // set caption to button
        button.setText(text);

        final int buttonIndex = nextButton;

        // called when button is selected
        button.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {

                if (listener != null) {
                    listener.onSelect(buttonIndex, 0);

                } else if (filter == null || !filter.accepts(buttonIndex, 0)) {
                    return;
                }

                // close dialog on press
                MenuDialog.this.dismiss();
            }
        });

        // next button in row
        nextButton++;
        return button;
    }


    /**
     * Shows the tenth layout button as the more button and sets its handler; while paged is true
     * it does nothing.
     */
    public final void addMoreButton() {

        if (paged)
            return;

        Button moreButton = (Button) findViewById(R.id.menuButton10);

        moreButton.setVisibility(View.VISIBLE);
        moreButton.setText(R.string.term_button_more);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances by pageSize - 1, then wraps or clamps. With pageSize 5 and nine
                // buttons: start 0 moves to 4, showing 4 to 7; next, 8 would overrun, so it
                // becomes 9 - 1 - 5 + 2 = 5, showing 5 to 8; next, 9 reaches the end and wraps to
                // 0.
                int newStart = windowStart + pageSize - 1;
                if (newStart >= nextButton)
                    newStart = 0;
                else if ((newStart + pageSize - 1 > nextButton))
                    newStart = nextButton - 1 - pageSize + 2;

                windowStart = newStart;
                int windowEnd = windowStart + pageSize - 2;

                // Only the nine slots that getButton returns are toggled; the more button stays
                // visible.
                for (int i = 0; i < buttonCount - 1; i++) {
                    if (i < newStart || i > windowEnd)
                        getButton(i).setVisibility(View.GONE);
                    else
                        getButton(i).setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Replaces any earlier listener, then binds the cancel button to CancelClickListener before
     * showing.
     */
    public void showWithListener(SelectionListener listener) {
        this.listener = listener;

        // bind click listeners
        final Button buttonCancel = (Button) findViewById(R.id.dialogButtonCancel);
        buttonCancel.setOnClickListener(new CancelClickListener(this));

        // show the dialog
        show();
    }

    public void setDescription(String text) {

        // Empty text leaves the description view as it was.
        if (TextUtils.isEmpty(text))
            return;

        final TextView textView = (TextView) findViewById(R.id.description);

        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps indices 0 to 8 to the nine menu buttons; any other index gives null, which the add
     * methods use to detect a full menu.
     */
    public final Button getButton(int buttonNumber) {

        int buttonId = 0;

        switch (buttonNumber) {
            case 0:
                buttonId = R.id.menuButton1;
                break;
            case 1:
                buttonId = R.id.menuButton2;
                break;
            case 2:
                buttonId = R.id.menuButton3;
                break;
            case 3:
                buttonId = R.id.menuButton4;
                break;
            case 4:
                buttonId = R.id.menuButton5;
                break;
            case 5:
                buttonId = R.id.menuButton6;
                break;
            case 6:
                buttonId = R.id.menuButton7;
                break;
            case 7:
                buttonId = R.id.menuButton8;
                break;
            case 8:
                buttonId = R.id.menuButton9;
                break;
            default:
                return null;
        }

        return (Button) findViewById(buttonId);
    }
}
