package board.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;

import app.obnenex.ui.MainGame;
import games.app.Ids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsOkListenerTest {

	@Test
	public void okWritesShownOptionsDifficultyAndSkinBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MainGame problem = new MainGame(activity);
		SettingsDialog dialog = new SettingsDialog(activity);
		SettingsDialog.bindSettings(problem, dialog);
		dialog.show();
		boolean[] called = { false };

		((CheckBox) dialog.findViewById(Ids.enableUndoBox)).setChecked(false);
		CheckBox hidden = (CheckBox) dialog.findViewById(Ids.boxDarkCells);
		hidden.setVisibility(View.GONE);
		SeekBar level = (SeekBar) dialog.findViewById(Ids.difficultySeekBar);
		level.setMax(problem.maxDifficulty - problem.minDifficulty);
		level.setProgress(2);
		// previous from the first skin wraps to the last one
		new SettingsSkinPrevListener(problem, (ImageButton) dialog.findViewById(Ids.btnChangeImageSkin)).onClick(null);
		new SettingsOkListener(problem, dialog, activity, result -> called[0] = true).onClick(null);

		assertEquals(2 + problem.minDifficulty, problem.getDifficulty());
		assertEquals(problem.skins.size() - 1, problem.prefs.getInt("SkinIndex", 0));
		assertTrue(problem.prefs.getBoolean("DisableUndoMove", false));
		assertFalse(problem.prefs.contains("DarkCellsKey"));
		assertFalse(dialog.isShowing());
		assertTrue(called[0]);
	}
}
