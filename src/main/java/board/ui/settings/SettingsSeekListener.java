/*
 * Updates a label with the lowercased level term and a one-based number as the difficulty bar
 * moves.
 */
package board.ui.settings;

import android.widget.SeekBar;
import android.widget.TextView;

import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;

/** Shows the chosen difficulty as "level n" while the bar moves. */
public class SettingsSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final TextView label;
	public final Problem problem;

	public SettingsSeekListener(TextView label, Problem problem) {
		this.label = label;
		this.problem = problem;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Progress starts at 0, so progress 0 shows level 1 and progress 4 shows level 5, matching
		// the one-based range labels.
		label.setText(problem.getTerm(R.string.term_stats_level).toLowerCase() + " " + (progress + 1));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
