/*
 * Advances the stored skin index by step, wrapping around the skin count, and sets the preview to
 * the newly selected skin.
 */
package board.ui.settings;

import android.view.View;
import android.widget.ImageButton;

import games.ui.board.Problem;

/** Steps the skin index ("SkinIndex") forward with wrap-around and shows the new preview. */
public class SettingsSkinListener implements View.OnClickListener {
	public final Problem problem;
	public final ImageButton preview;
	protected int step = 1;

	public SettingsSkinListener(Problem problem, ImageButton preview) {
		this.problem = problem;
		this.preview = preview;
	}

	@Override
	public void onClick(View v) {
		int count = problem.skins.size();
		// Adding count keeps the sum non-negative for a step of -1: with 5 skins and index 0, (0 -
		// 1 + 5) % 5 = 4.
		int index = (problem.prefs.getInt("SkinIndex", 0) + step + count) % count;
		problem.prefs.edit().putInt("SkinIndex", index).commit();
		preview.setImageResource(problem.getSkin().skinRes);
	}
}
