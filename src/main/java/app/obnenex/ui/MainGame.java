/*
 * Configures the app's Problem controller at construction. It computes a statistics total that
 * grows by one for every two whole days since a fixed start. It also sets static BoardSettings,
 * EngineConfig, SearchConfig and Settings flags along with the inherited menu flags, copies the
 * skin list and installs a MoveHistoryController. Variants and puzzles are built lazily and cached
 * in static Problem fields shared by all instances, and saved games open as a HistoryPage.
 */
package app.obnenex.ui;

import android.app.Activity;
import android.content.Context;

import common.util.AppUtils;

import games.checkers.config.EngineConfig;
import games.checkers.config.SearchConfig;
import game.message.Settings;
import games.checkers.engine.RuleVariants;
import games.checkers.model.Statistics;
import games.checkers.model.Variant;
import games.ui.board.BoardPage;
import games.ui.board.BoardSettings;
import games.ui.board.Problem;
import games.ui.board.SkinItem;
import app.puzzle.board.Puzzle;
import games.util.AppGlobals;
import games.util.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lt.bridator.miroslav.obnenex.R;

import mkisly.ui.games.SavedBoardGame;

public class MainGame extends Problem
{
    public MainGame(Activity activity)
    {
        super(activity);

        int solvedNum = 0;
        DateTime startDate = null;

        try
        {
            // The literal has no time part; if the full pattern fails, the date-only pattern below
            // is tried.
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date d = f.parse("2019.06.28");
            startDate = new DateTime(d.getTime());
        }
        catch (Exception e)
        {
            try
            {
                SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
                Date d = f.parse("2019.06.28");
                startDate = new DateTime(d.getTime());
            }
            catch (ParseException e2)
            {
                // no start date: the count stays 0
            }
        }

        if (startDate != null)
        {
            // Whole days elapsed, truncated toward zero.
            long daysSinceBeginning = ((DateTime.now().getMillis() - startDate.getMillis()) / (24L * 3600L * 1000L));

            // The cast binds before the division, so 10 or 11 elapsed days both give 5, which
            // makes the total 3202.
            solvedNum = (int) daysSinceBeginning / 2;
        }

        Statistics.totalCount = 3197 + solvedNum;
        Statistics.offsetCount = 2143;

        BoardSettings.enableMenu = true;

        chooseSide = true;

        whiteIcon = 0;
        whiteTitle = R.string.term_new_game_white;

        blackIcon = 0;
        blackTitle = R.string.term_new_game_black;

        BoardSettings.enableRules = true;

        showUndo = true;

        showHints = true;

        showRotate = true;

        showSave = true;

        showStats = true;

        BoardSettings.enableRating = false;

        // hasSkins becomes true only when the skin list is non-empty.
        for (SkinItem item : BoardSkins.getInstance(activity).items)
        {
            hasSkins = true;
            skins.add(item);
        }

        skinMode = 1;

        historyController = new MoveHistoryController();

        RuleVariants.init();

        EngineConfig.enabled = true;

        BoardSettings.enableTimer = false;

        levels = 9;

        showLevels = true;
        // Overrides the earlier true, so the engine config ends up disabled after construction.
        EngineConfig.enabled = false;
        SearchConfig.enabled = false;
        AppGlobals.optionEnabled = true;
        showHints = true;
        Settings.debugMode = true;
        Settings.hintsOn = true;
        Settings.soundsOn = true;
    }

    @Override
    public List<Variant> getVariants()
    {
        // Cached in a static field shared by all instances, so only the first call builds the
        // list.
        if (Problem.variants != null)
            return Problem.variants;

        Problem.variants = RuleVariants.createList(RuleVariants.defaults);
        return Problem.variants;
    }

    @Override
    public List<Puzzle> getPuzzles()
    {
        if (Problem.puzzles != null)
            return Problem.puzzles;

        // Loaded once, then shared in the same way as the variants.
        Problem.puzzles = AppUtils.loadPuzzles();
        return Problem.puzzles;
    }

    @Override
    public BoardPage newBoardPage(SavedBoardGame game)
    {
        return new HistoryPage(game);
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public boolean isTouchExplorationOn()
    {
        // True only when a manager is present and both accessibility and touch exploration are
        // enabled.
        return (this.accessibilityManager != null) && (this.accessibilityManager.isEnabled()) && (this.accessibilityManager.isTouchExplorationEnabled());
    }
}
