/*
 * Dialog showing the rules layout, with a transparent back-toolbar drawable passed to AppDialog.
 */
package app.obnenex.ui;

import android.content.Context;

import games.app.AppDialog;

import lt.bridator.miroslav.obnenex.R;

public class RulesDialog extends AppDialog
{
    public RulesDialog(Context context)
    {
        super(context, R.layout.obnenex_rules_dialog, R.drawable.back_toolbar_transparent);
    }
}
