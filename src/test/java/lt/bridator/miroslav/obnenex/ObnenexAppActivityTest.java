/*
 * Drives the main activity under Robolectric the way a user would, then checks the game model and
 * stored preferences. Input goes through board taps on its GameController, button handlers, menu
 * entries found by their text, and the dialogs these open. AI moves arrive from another thread, so
 * waitForMoves polls the history size while idling the main looper. playFirstMove and selectMenu
 * are shared steps, and selectMenu is also used by HistoryPageTest. Cells are addressed as (x, y)
 * and read as cells[y][x], with y counting from the top row, so (3, 5) is d3.
 */
package lt.bridator.miroslav.obnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.checkers.model.Board;
import app.checkers.model.BoardGame;
import app.checkers.model.Cell;
import app.checkers.model.common.Position;
import app.obnenex.game.ui.GameController;
import app.obnenex.ui.BoardSkins;
import app.ui.dialog.MenuDialog;
import games.app.CellMark;
import games.checkers.model.Side;
import mkisly.ui.games.SavedBoardGame;

@RunWith(RobolectricTestRunner.class)
public class ObnenexAppActivityTest {

	private static ObnenexAppActivity start() {
		return Robolectric.buildActivity(ObnenexAppActivity.class).setup().get();
	}

	/** Idles the main looper until the history has n moves (the AI thinks on a worker thread). */
	private static void waitForMoves(GameController c, int n) throws InterruptedException {
		// The loop polls at most 500 times at 10 ms, about five seconds. It then asserts the exact
		// count, so both too few and too many moves fail.
		for (int i = 0; i < 500 && c.game.history.size() < n; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(n, c.game.history.size());
	}

	private static int count(Board board, Side side) {
		// Every cell is scanned, and a cell with a null checker counts for neither side.
		int n = 0;
		for (Cell[] row : board.cells)
			for (Cell cell : row)
				if (cell.checker != null && cell.checker.side == side) n++;
		return n;
	}

	private static Side at(BoardGame game, int x, int y) {
		// Row y is indexed first; an empty cell gives null rather than a side.
		Cell cell = game.position.cells[y][x];
		return cell.checker == null ? null : cell.checker.side;
	}

	/** d3-d4 for White, then the AI's answer. */
	private static void playFirstMove(ObnenexAppActivity a) throws InterruptedException {
		GameController c = a.getController();
		c.onTap(3, 5);
		c.onTap(3, 4);
		// Two history entries are expected: White's step and the AI's reply.
		waitForMoves(c, 2);
	}

	/** Opens the menu; its entry whose text holds the string, or null. */
	public static Button menuEntry(ObnenexAppActivity a, int text) {
		// Each call opens a fresh menu dialog. Only the first nextButton buttons are scanned,
		// matching by substring of the localized text.
		a.btnMenu_Click(null);
		MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < menu.nextButton; i++)
			if (menu.getButton(i).getText().toString().contains(a.getString(text))) return menu.getButton(i);
		return null;
	}

	public static void selectMenu(ObnenexAppActivity a, int text) {
		Button entry = menuEntry(a, text);
		// Selecting an absent entry fails with its text rather than with a null pointer.
		if (entry == null) throw new AssertionError("no menu entry " + a.getString(text));
		entry.performClick();
		// Idling runs what the click posted, such as the dialog it opens.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainScreenShowsTheStartPosition() {
		ObnenexAppActivity a = start();
		BoardGame game = a.getController().game;
		// The start position has 16 pieces per side, with a human to move.
		assertEquals(16, count(game.position, Side.WHITE));
		assertEquals(16, count(game.position, Side.BLACK));
		assertTrue(game.activePlayer.isHuman);
	}

	@Test
	public void tapMovesAndTheAiAnswersThenUndoTakesItBack() throws Exception {
		ObnenexAppActivity a = start();
		playFirstMove(a);
		BoardGame game = a.getController().game;
		// After d3-d4 the man stands on row 4 and row 5 is empty.
		assertEquals(Side.WHITE, at(game, 3, 4));
		assertEquals(null, at(game, 3, 5));
		assertEquals(Side.BLACK, game.history.getLastMove().side);
		assertTrue(game.activePlayer.isHuman);

		// One undo takes back both the AI's reply and the player's move, leaving an empty history
		// with the human to move.
		a.btnUndo_Click(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, game.history.size());
		assertEquals(Side.WHITE, at(game, 3, 5));
		assertTrue(game.activePlayer.isHuman);
	}

	@Test
	public void menuHelpShowsTheRules() {
		ObnenexAppActivity a = start();
		a.btnMenu_Click(null);
		MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
		assertTrue(menu.nextButton >= 8);
		menu.findViewById(R.id.btnMenuHelp).performClick();
		Dialog rules = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) rules.findViewById(R.id.rulesView)).getText().length() > 100);
	}

	@Test
	public void swapSidesMakesThePlayerBlack() throws Exception {
		ObnenexAppActivity a = start();
		// After the swap the AI plays White and moves first, so one move arrives without any tap.
		selectMenu(a, R.string.term_button_swap_sides);
		GameController c = a.getController();
		assertTrue(c.game.black.isHuman);
		assertFalse(c.game.white.isHuman);
		waitForMoves(c, 1);
		assertEquals(Side.WHITE, c.game.history.getLastMove().side);
	}

	@Test
	public void saveThenLoadRestoresThePosition() throws Exception {
		ObnenexAppActivity a = start();
		playFirstMove(a);
		selectMenu(a, R.string.term_menu_save_game);
		AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(save).getView()).setText("mine");
		save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Undo empties the history, so only the load can bring the two moves back.
		a.btnUndo_Click(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, a.getController().game.history.size());

		selectMenu(a, R.string.term_menu_load_game);
		// Item 0 is the game just saved.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		BoardGame game = a.getController().game;
		assertEquals(2, game.history.size());
		assertEquals(Side.WHITE, at(game, 3, 4));
	}

	@Test
	public void loadingBadDataShowsTheError() {
		ObnenexAppActivity a = start();
		SavedBoardGame bad = new SavedBoardGame();
		// This layout is expected to fail loading. The error dialog must show, and the controller
		// must keep the very same game object.
		bad.BoardData = "W:W99:B";
		a.problem.prefs.edit().putString("SavedGames", bad.toText()).commit();
		BoardGame before = a.getController().game;
		selectMenu(a, R.string.term_menu_load_game);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.term_error_message_imposible_load_game), shadowOf(error).getMessage().toString());
		assertTrue(before == a.getController().game);
	}

	@Test
	public void settingsChangeTheLevelAndTheSkin() {
		ObnenexAppActivity a = start();
		Object skin = BoardSkins.getInstance(a).getStyle();
		a.btnSettings_Click(null);
		Dialog settings = ShadowDialog.getLatestDialog();
		((SeekBar) settings.findViewById(R.id.difficultySeekBar)).setProgress(5);
		settings.findViewById(R.id.btnChangeSkinNext).performClick();
		settings.findViewById(R.id.dialogButtonOK).performClick();
		// Seek bar progress 5 gives AI level 6, so the level is the progress plus one.
		assertEquals(6, a.getController().aiPlayer.level);
		// One click on the next-skin button must change the style object.
		assertFalse(skin == BoardSkins.getInstance(a).getStyle());
	}

	@Test
	public void aGameInProgressSurvivesAStop() throws Exception {
		ActivityController<ObnenexAppActivity> first = Robolectric.buildActivity(ObnenexAppActivity.class).setup();
		playFirstMove(first.get());
		// The first activity is paused and stopped but not destroyed. A freshly started activity
		// must still show the two moves with the human to move.
		first.pause().stop();
		BoardGame game = start().getController().game;
		assertEquals(2, game.history.size());
		assertEquals(Side.WHITE, at(game, 3, 4));
		assertTrue(game.activePlayer.isHuman);
	}

	@Test
	public void statsCountAFinishedGame() throws Exception {
		ObnenexAppActivity a = start();
		SavedBoardGame last = new SavedBoardGame();
		last.BoardData = "W:W36:B28"; // White d4 takes Black's last man on d5
		a.getController().loadGame(last);
		// Taps (3,4) then (3,2) move d4 to d6, jumping d5.
		a.getController().onTap(3, 4);
		a.getController().onTap(3, 2);
		AlertDialog over = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.game_over_win), shadowOf(over).getMessage().toString());
		a.btnStats_Click(null);
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.statsText);
		// The whole stats text is passed as the failure message, so a mismatch shows what was
		// there.
		assertTrue(text.getText().toString(), text.getText().toString().contains(" 3: 1 won, 0 drawn, 0 lost"));

		// DEV is set before selecting the reset entry; afterwards the stats dialog must show the
		// empty-stats string.
		a.problem.prefs.edit().putBoolean("DEV", true).commit();
		selectMenu(a, R.string.term_button_stats_reset);
		a.btnStats_Click(null);
		text = ShadowDialog.getLatestDialog().findViewById(R.id.statsText);
		assertEquals(a.getString(R.string.stats_empty), text.getText().toString());
	}

	@Test
	public void newGameLetsThePlayerTakeBlack() throws Exception {
		ObnenexAppActivity a = start();
		a.btnPlay_Click(null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GameController c = a.getController();
		assertTrue(c.game.black.isHuman);
		waitForMoves(c, 1);
		assertEquals(Side.WHITE, c.game.history.getLastMove().side);
	}

	@Test
	public void hintMarksAMoveOfThePlayer() throws Exception {
		ObnenexAppActivity a = start();
		final List<Position> marked = new ArrayList<>();
		// This subclass records the cells passed to markCell instead of drawing marks.
		a.boardView = new ObnenexBoardView(a) {
			@Override
			public void markCell(Position cell, CellMark mark) {
				marked.add(cell);
			}
		};
		a.btnHint_Click(null);
		BoardGame game = a.getController().game;
		assertEquals(2, marked.size());
		// The two marks must be the start and landing of a legal move among the current steps.
		assertNotNull(game.rules.findMove(game.nextSteps(), marked.get(0), marked.get(1)));
	}

	@Test
	public void shareAndRateOpenTheirIntents() {
		ObnenexAppActivity a = start();
		selectMenu(a, R.string.term_menu_share_with_friends);
		// Share must start a chooser wrapping an ACTION_SEND intent.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		a.btnReview_Click(null);
		// Review opens the market page for this package and stores IsAppRatedOrReviewed as true.
		assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(a.problem.prefs.getBoolean("IsAppRatedOrReviewed", false));
	}

	@Test
	public void privacyOptionsTakeShareSlotWhenTheConsentServiceAsks() {
		// The static requirement status is set before start so the activity sees it; the finally
		// restores NOT_REQUIRED for other tests.
		UserMessagingPlatform.privacyOptions = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
		try {
			ObnenexAppActivity a = start();
			int shown = UserMessagingPlatform.privacyFormsShown;
			selectMenu(a, R.string.term_button_privacy_options);
			// Choosing the entry must show the privacy form once and start no activity.
			assertEquals(shown + 1, UserMessagingPlatform.privacyFormsShown);
			assertNull(shadowOf(a).getNextStartedActivity());
		} finally {
			UserMessagingPlatform.privacyOptions = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
		}
	}

	@Test
	public void everySkinCanBeChosenAndDrawn() {
		ObnenexAppActivity a = start();
		BoardSkins skins = BoardSkins.getInstance(a);
		a.btnSettings_Click(null);
		Dialog settings = ShadowDialog.getLatestDialog();
		// The board view is given a 400 by 400 size before drawing into an offscreen bitmap.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		a.boardView.layout(0, 0, 400, 400);
		Set<Object> seen = new HashSet<>();
		// One next click per skin, each style drawn. Getting as many distinct styles as there are
		// skins means the cycle reaches every skin before repeating.
		for (int i = 0; i < skins.items.size(); i++) {
			settings.findViewById(R.id.btnChangeSkinNext).performClick();
			seen.add(skins.getStyle());
			a.boardView.draw(canvas);
		}
		assertEquals(skins.items.size(), seen.size());
	}
}
