/*
 * Saves the settings dialog on OK. Each visible check box writes its checked state to its
 * preference key, and the difficulty and board-size bars write their progress when visible. Then
 * the batch is committed, the dialog dismissed and the optional callback run with null. All writes
 * go through one editor, so nothing reaches the preferences before commit.
 */
package board.ui.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import common.callback.Callback;
import games.ui.board.Problem;
import lt.bridator.miroslav.obnenex.R;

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
		box(editor, R.id.boxDarkCells, "DarkCellsKey", false);
		box(editor, R.id.immersiveModeBox, "ImmersiveModeKey", false);
		box(editor, R.id.numbersBox, "BoardNumbersKey", false);
		box(editor, R.id.boxShowBiggerFigures, "ShowBiggerFigures", false);
		box(editor, R.id.boxFlipHorizontally, "FlipBoardHorizontally", false);
		box(editor, R.id.boxFlipVertically, "FlipBoardVerticallyKey", false);
		box(editor, R.id.autoDiceBox, "AutoDiceKey", false);
		box(editor, R.id.longMovesBox, "LongMovesKey", false);
		box(editor, R.id.quickMovesBox, "QuickMovesKey", false);
		box(editor, R.id.boxTalkBack, "TalkBackKey", false);
		box(editor, R.id.maxCapturingBox, "MaxCapturingKey", false);
		box(editor, R.id.doublingCubeBox, "DoublingCubeKey", false);
		box(editor, R.id.playSoundsBox, "PlaySoundsKey", false);
		box(editor, R.id.highlightCellsBox, "HighlightCellsKey", false);
		box(editor, R.id.highlightHome, "HighlightHome", false);
		box(editor, R.id.isSinglePlayerBox, "IsSinglePlayerKey", false);
		box(editor, R.id.showBoardFrameBox, "ShowBoardFrameKey", false);
		box(editor, R.id.markLastMoveBox, "MarkLastMoveKey", false);
		box(editor, R.id.showAttackedPiecesBox, "UseShowAttackedPiecesKey", false);
		box(editor, R.id.enableHintBox, "EnableHintKey", false);
		// Undo is stored inverted: a checked box writes false under DisableUndoMove, matching how
		// the undo button reads that key.
		box(editor, R.id.enableUndoBox, "DisableUndoMove", true);
		SeekBar level = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
		if (level.getVisibility() == View.VISIBLE)
			editor.putInt("Difficulty", level.getProgress() + problem.minDifficulty);
		SeekBar size = (SeekBar) dialog.findViewById(R.id.boardSizeSeekBar);
		if (size.getVisibility() == View.VISIBLE)
			editor.putInt("BoardSizeValue", size.getProgress());
		// commit writes synchronously, so the callback below sees the new values.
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
