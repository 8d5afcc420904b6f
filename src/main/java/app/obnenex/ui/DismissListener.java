/*
 * Click handler holding a RulesDialog and closing that dialog whenever the view it is attached to
 * is clicked.
 */
package app.obnenex.ui;

import android.view.View;

public final class DismissListener implements View.OnClickListener 
{
    
    public final RulesDialog owner;

    public DismissListener(RulesDialog owner) 
    {
        this.owner = owner;
    }

    /** Dismisses the dialog on click. */
    @Override
    public void onClick(View v) 
    {
        owner.dismiss();
    }
}
