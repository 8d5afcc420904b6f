package board.ui.settings;

import android.widget.ImageButton;

import games.ui.board.Problem;

/** Steps the skin index back, wrapping to the last skin. */
public class SettingsSkinPrevListener extends SettingsSkinListener {

	public SettingsSkinPrevListener(Problem problem, ImageButton preview) {
		super(problem, preview);
		step = -1;
	}
}
