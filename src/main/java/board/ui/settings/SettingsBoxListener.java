package board.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;

/** Parental control box: checking asks for a code and saves it, unchecking clears it. */
public class SettingsBoxListener implements View.OnClickListener {
	public final CheckBox box;
	public final Activity activity;
	public final Problem problem;

	public SettingsBoxListener(CheckBox box, Activity activity, Problem problem, SettingsDialog dialog) {
		this.box = box;
		this.activity = activity;
		this.problem = problem;
	}

	@Override
	public void onClick(View v) {
		if (!box.isChecked()) {
			problem.prefs.edit().remove("ParentalCode").commit();
			return;
		}
		final EditText code = new EditText(activity);
		code.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		new AlertDialog.Builder(activity).setTitle(R.string.views_parental_code).setView(code)
				.setPositiveButton(android.R.string.ok, (d, which) -> {
					String text = code.getText().toString().trim();
					if (text.isEmpty())
						box.setChecked(false);
					else
						problem.prefs.edit().putString("ParentalCode", text).commit();
				})
				.setNegativeButton(android.R.string.cancel, (d, which) -> box.setChecked(false))
				.setCancelable(false)
				.show();
	}
}
