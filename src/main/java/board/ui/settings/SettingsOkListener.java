package board.ui.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import common.callback.Callback;
import games.app.Ids;
import games.ui.board.Problem;

/** Writes every shown option back to the preference keys the app reads, closes the dialog, calls back. */
public class SettingsOkListener implements View.OnClickListener {
	public final Problem problem;
	public final SettingsDialog dialog;
	public final Callback callback;

	public SettingsOkListener(Problem problem, SettingsDialog dialog, Activity activity, Callback callback) {
		this.problem = problem;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = problem.prefs.edit();
		box(editor, Ids.boxDarkCells, "DarkCellsKey", false);
		box(editor, Ids.immersiveModeBox, "ImmersiveModeKey", false);
		box(editor, Ids.numbersBox, "BoardNumbersKey", false);
		box(editor, Ids.boxShowBiggerFigures, "ShowBiggerFigures", false);
		box(editor, Ids.boxFlipHorizontally, "FlipBoardHorizontally", false);
		box(editor, Ids.boxFlipVertically, "FlipBoardVerticallyKey", false);
		box(editor, Ids.autoDiceBox, "AutoDiceKey", false);
		box(editor, Ids.longMovesBox, "LongMovesKey", false);
		box(editor, Ids.quickMovesBox, "QuickMovesKey", false);
		box(editor, Ids.boxTalkBack, "TalkBackKey", false);
		box(editor, Ids.maxCapturingBox, "MaxCapturingKey", false);
		box(editor, Ids.doublingCubeBox, "DoublingCubeKey", false);
		box(editor, Ids.playSoundsBox, "PlaySoundsKey", false);
		box(editor, Ids.highlightCellsBox, "HighlightCellsKey", false);
		box(editor, Ids.highlightHome, "HighlightHome", false);
		box(editor, Ids.isSinglePlayerBox, "IsSinglePlayerKey", false);
		box(editor, Ids.showBoardFrameBox, "ShowBoardFrameKey", false);
		box(editor, Ids.markLastMoveBox, "MarkLastMoveKey", false);
		box(editor, Ids.showAttackedPiecesBox, "UseShowAttackedPiecesKey", false);
		box(editor, Ids.enableHintBox, "EnableHintKey", false);
		box(editor, Ids.enableUndoBox, "DisableUndoMove", true);
		SeekBar level = (SeekBar) dialog.findViewById(Ids.difficultySeekBar);
		if (level.getVisibility() == View.VISIBLE)
			editor.putInt("Difficulty", level.getProgress() + problem.minDifficulty);
		SeekBar size = (SeekBar) dialog.findViewById(Ids.boardSizeSeekBar);
		if (size.getVisibility() == View.VISIBLE)
			editor.putInt("BoardSizeValue", size.getProgress());
		editor.commit();
		dialog.dismiss();
		if (callback != null)
			callback.onResult(null);
	}

	/** A hidden box is left alone: its state was not necessarily read from the preferences. */
	private void box(SharedPreferences.Editor editor, int id, String key, boolean inverted) {
		CheckBox box = (CheckBox) dialog.findViewById(id);
		if (box.getVisibility() == View.VISIBLE)
			editor.putBoolean(key, box.isChecked() != inverted);
	}
}
