package board.ui.settings;

import android.app.Activity;
import android.widget.TextView;

import games.app.AppDialog;
import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;

/** The settings dialog; the activity fills its views, bindSettings completes it. */
public class SettingsDialog extends AppDialog {
	public SettingsDialog(Activity activity) {
		super(activity, R.layout.settings_dialog, R.drawable.bkg_control_box);
	}

	/** Fills the range labels of the seek bars. */
	public static void bindSettings(Problem problem, SettingsDialog dialog) {
		((TextView) dialog.findViewById(R.id.difficultyMinValue)).setText("1");
		((TextView) dialog.findViewById(R.id.difficultyMaxValue)).setText(String.valueOf(problem.maxDifficulty - problem.minDifficulty + 1));
		((TextView) dialog.findViewById(R.id.boardSizeMinValue)).setText("0");
		((TextView) dialog.findViewById(R.id.boardSizeMaxValue)).setText(String.valueOf(problem.maxBoardSize));
	}
}
