package board.ui.settings;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import games.ui.board.Problem;

/** Listener of the parental control box, which the app does not offer (the box stays hidden). */
public class SettingsBoxListener implements View.OnClickListener {

	public SettingsBoxListener(CheckBox box, Activity activity, Problem problem, SettingsDialog dialog) {
	}

	@Override
	public void onClick(View v) {
	}
}
