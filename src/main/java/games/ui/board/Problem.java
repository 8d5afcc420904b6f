/*
 * Holds the app's options and persisted state around one SharedPreferences file. The constructor
 * opens the file, fetches the accessibility service, registers this instance in
 * AppGlobals.controller and bumps the launch count once per process. Getters read individual keys
 * with fixed defaults, and the setters commit each key as soon as it is written. The solved puzzle
 * ids and the statistics are loaded lazily and cached on the instance, so later reads see the same
 * list and the same Statistics object.
 */
package games.ui.board;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.obnenex.ui.MoveHistoryController;
import app.puzzle.board.Puzzle;
import board.store.consent.ads.AdManager;
import games.checkers.model.Statistics;
import games.checkers.model.Variant;
import games.util.AppGlobals;
import games.util.TextUtils;
import mkisly.ui.games.SavedBoardGame;
import standin.games.PlayGames;

/** The app's settings and state, kept in the "Preferences" file; MainGame sets the app's flags. */
public class Problem {
	public static List<Variant> variants;
	public static List<Puzzle> puzzles;
	/**
	 * Static, so the launch counter is bumped once per process rather than once for every activity
	 * that builds a Problem.
	 */
	private static boolean launchCounted;

	public Context context;
	public SharedPreferences prefs;
	public AccessibilityManager accessibilityManager;
	public SavedBoardGame composedGame;

	// set by MainGame
	public boolean chooseSide, showUndo, showHints, showRotate, showSave, showStats, hasSkins, showLevels;
	public int whiteIcon, whiteTitle, blackIcon, blackTitle, skinMode, levels;
	public List<SkinItem> skins = new ArrayList<>();
	public MoveHistoryController historyController;

	// which settings the main screen offers
	public boolean hasDarkCellsOption, darkCellsByDefault, hasBoardNumbers, biggerFiguresByDefault, hasBiggerFigures,
			hasAutoDice, hasLongMoves, hasDoublingCube, hasHighlightHome, hidesSinglePlayerOption,
			showAttackedPiecesByDefault, hasBoardSize, hasParentalControl, hasHint;
	public boolean hasHighlightCells = true, hasBoardFrame = true, hasMarkLastMove = true,
			hasShowAttackedPieces = true, hasDifficulty = true;
	/**
	 * The difficulty range defaults to 1..9, while getDifficulty falls back to 3 when nothing is
	 * stored.
	 */
	public int minDifficulty = 1, maxDifficulty = 9, maxBoardSize, defaultBoardSize;

	private List<String> solvedIds;
	private Statistics stats;

	public Problem(Activity activity) {
		context = activity;
		prefs = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		accessibilityManager = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
		// Screens that need the current Problem read it back from AppGlobals.controller and cast
		// it, so a Problem must be constructed before they open.
		AppGlobals.controller = this;
		if (!launchCounted) {
			launchCounted = true;
			// commit writes synchronously, so the incremented count is stored before the
			// constructor returns.
			prefs.edit().putInt("LaunchCount", getLaunchCount() + 1).commit();
		}
	}

	public List<Variant> getVariants() { return null; }
	public List<Puzzle> getPuzzles() { return null; }
	public BoardPage newBoardPage(SavedBoardGame game) { return null; }
	public Context getContext() { return context; }
	public boolean isTouchExplorationOn() { return false; }

	/** Guard that suppresses the menu; nothing sets it in this app. */
	public boolean isMenuBlocked() { return false; }
	public boolean isOnline() { return PlayGames.getSignedInPlayer(context) != null; }
	public int getLaunchCount() { return prefs.getInt("LaunchCount", 0); }
	public boolean isBoardFrameShown() { return prefs.getBoolean("ShowBoardFrameKey", true); }
	public String getParentalCode() { return prefs.getString("ParentalCode", ""); }
	public boolean isQuickMoves() { return prefs.getBoolean("QuickMovesKey", false); }
	public boolean isPlaySounds() { return prefs.getBoolean("PlaySoundsKey", true); }
	public boolean isHighlightCells() { return prefs.getBoolean("HighlightCellsKey", true); }
	public boolean isSinglePlayer() { return prefs.getBoolean("IsSinglePlayerKey", true); }
	public boolean isMarkLastMove() { return prefs.getBoolean("MarkLastMoveKey", true); }
	public int getDifficulty() { return prefs.getInt("Difficulty", 3); }
	/**
	 * Unlocked when either the stored flag is set or the ad manager reports that ads were removed.
	 */
	public boolean isUnlocked() { return prefs.getBoolean("AppUnlocked", false) || getAdSettings().adsRemoved; }
	public AdManager getAdSettings() { return AdManager.getInstance(); }

	public SkinItem getSkin() {
		// Clamps the stored index into 0..size-1: with 3 skins a stored 5 picks index 2 and -1
		// picks 0. The skins list must hold at least one item, because an empty list still yields
		// index 0.
		return skins.get(Math.max(0, Math.min(skins.size() - 1, prefs.getInt("SkinIndex", 0))));
	}

	public String getTerm(int id) { return context.getString(id); }

	public void setSavedGame(String board) { prefs.edit().putString("SavedGame", board).commit(); }
	/** Every key is committed as it is written, so there is nothing left to flush. */
	public void markGameSaved() { }
	public void setSavedGameIsSinglePlayer(boolean v) { prefs.edit().putBoolean("SavedGameIsSinglePlayer", v).commit(); }
	public void setSavedGameBeginWhites(boolean v) { prefs.edit().putBoolean("SavedGameBeginWhites", v).commit(); }
	public void setSavedGameMyCheckersAreWhites(boolean v) { prefs.edit().putBoolean("SavedGameMyCheckersAreWhites", v).commit(); }
	public void setSavedGameSidesSwapped(boolean v) { prefs.edit().putBoolean("SavedGameSidesSwapped", v).commit(); }
	public void setSavedIsFreshGame(boolean v) { prefs.edit().putBoolean("SavedIsFreshGame", v).commit(); }
	public void setSavedGameHistory(String h) { prefs.edit().putString("ExtentedSavedGameHistory", h).commit(); }

	/** The ids of the solved puzzles (a live list; saveSolvedIds stores it). */
	public List<String> getSolvedIds() {
		// Parsed only on the first call; later calls return the same list, including ids added to
		// it since.
		if (solvedIds == null) {
			String s = prefs.getString("SolvedIds", "");
			// A missing or empty value gives an empty list; otherwise "a,b" becomes [a, b], copied
			// into an ArrayList so callers can add ids.
			solvedIds = TextUtils.isEmpty(s) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(",")));
		}
		return solvedIds;
	}
	public List<Integer> getHidden() { return new ArrayList<>(); }

	public void saveSolvedIds() {
		// Joins with commas, the inverse of the parse in getSolvedIds.
		prefs.edit().putString("SolvedIds", String.join(",", getSolvedIds())).commit();
	}

	/** The score sums the difficulties of the solved puzzles (their ids are stored), so it survives a restart. */
	public Statistics stats() {
		// Computed once and cached, so solves after this first call must update score themselves;
		// the loop does not run again.
		if (stats == null) {
			stats = new Statistics();
			for (Puzzle puzzle : getPuzzles())
				if (puzzle.solved)
					stats.score += puzzle.difficulty;
		}
		return stats;
	}

	/** True once every puzzle is solved. */
	public boolean isLastProblem() {
		List<Puzzle> all = getPuzzles();
		// Compares counts only: with 10 puzzles, 10 stored ids returns true. A null puzzle list
		// gives false.
		return all != null && getSolvedIds().size() >= all.size();
	}
}
