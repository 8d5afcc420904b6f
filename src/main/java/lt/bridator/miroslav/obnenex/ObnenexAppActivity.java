/*
 * Main activity of a checkers-style board game. onCreate builds the board view, the shared
 * `problem` settings object, the online game mode, the GameController and, when the app is not
 * unlocked, the ad banners. Toolbar buttons and menu choices then route to the controller, to
 * dialogs or to other activities. `controller` and `gameMode` are created in onCreate and read by
 * the other handlers, so those handlers must not run before it. On stop, a started game is written
 * to preferences, and on resume a position left by the board composer is picked up; updateButtons
 * refreshes toolbar visibility after each state change.
 */
package lt.bridator.miroslav.obnenex;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;

import app.obnenex.ui.ActivityRefreshTask;
import app.obnenex.ui.BoardSkins;
import app.obnenex.ui.ColorChoiceCallback;
import app.obnenex.ui.ObnenexGameMode;
import app.obnenex.ui.DismissListener;
import app.obnenex.game.ui.GameController;
import app.obnenex.ui.GameLoadCallback;
import app.obnenex.ui.MainGame;
import app.obnenex.ui.RulesDialog;

import app.checkers.model.BoardGame;
import app.checkers.model.Move;
import app.checkers.model.MoveCounter;
import app.checkers.model.MoveSequence;
import app.checkers.engine.CheckersBoard;
import board.engine.game.AiPlayer;
import board.engine.game.GameState;
import board.engine.game.GameStatus;
import games.checkers.model.Side;
import board.engine.hint.PlayHint;
import game.message.GameActivity;
import game.message.GameClickListener;
import board.engine.online.PlayerInfoDialog;
import game.message.TurnTimerClickListener;
import board.engine.online.activity.BaseGameActivity;
import board.engine.online.dialogs.ChatLauncher;
import board.engine.online.dialogs.MenuCallbacks;
import board.engine.online.stats.StatsGameMode;
import board.store.consent.ads.AdManager;
import board.store.consent.ads.ConsentHelper;
import board.ui.ActivityHost;
import games.app.AppDialog;
import games.app.CellMark;
import board.ui.ImmersiveMode;
import app.ui.dialog.MenuDialog;
import app.ui.dialog.SelectionListener;
import board.ui.settings.GameStartDialog;
import board.ui.settings.OpeningsLoader;
import games.ui.board.Problem;
import board.ui.settings.ProblemSolver;
import board.ui.settings.SavedGameLoadListener;
import board.ui.settings.SettingsBoxListener;
import board.ui.settings.SettingsDialog;
import board.ui.settings.SettingsFields;
import board.ui.settings.SettingsOkListener;
import board.ui.settings.SettingsSeekListener;
import board.ui.settings.SettingsSkinListener;
import board.ui.settings.SettingsSkinPrevListener;
import games.app.puzzle.dialog.MessageDialogs;
import board.ui.settings.dialogs.SaveGameDialog;
import board.util.BaseSettings;
import common.callback.Callback;
import board.util.Rng;
import board.util.Tasks;
import games.util.TextUtils;
import board.util.Timer;

import java.util.Iterator;

import mkisly.ui.checkers.CheckersGadgetView;
import mkisly.ui.games.BoardGameDebutActivity;
import mkisly.ui.games.ComposeBoardActivity;
import mkisly.ui.games.SavedBoardGame;

/**
 * Acts as the ActivityHost that the board view is given in onCreate; the game controller and
 * online mode fields it uses are inherited from BaseGameActivity.
 */
public class ObnenexAppActivity extends BaseGameActivity implements ActivityHost {
    /**
     * Bound to R.id.gameBoard in onCreate; until then it is null, so the hint handler and the host
     * wiring depend on onCreate having run.
     */
    public ObnenexBoardView boardView = null;

    /**
     * Builds the menu anew on each call, so the buttons reflect the current online, dev-mode and
     * consent state rather than a cached list.
     */
    @Override
    public void showMenu() {
        // No menu is shown while problem.isMenuBlocked() is true.
        if (problem.isMenuBlocked()) return;

        // Buttons are added in display order and later identified by their string resource id,
        // which the selection listener compares against below.
        final MenuDialog dialog = new MenuDialog(this);

        // The stats reset entry needs two conditions: the stored "DEV" preference must be true and
        // the game mode must report dev mode.
        if (problem.prefs.getBoolean("DEV", false) && gameMode.isDevMode()) {
            dialog.addButton(R.string.term_button_stats_reset);
        }

        // Opens the rules dialog, parsing the app_game_rules string as HTML so its markup is
        // rendered, with OK wired to dismiss it.
        View.OnClickListener helpClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = ObnenexAppActivity.this;
                final RulesDialog dialog = new RulesDialog(context);
                ((TextView) dialog.findViewById(R.id.rulesView)).setText(Html.fromHtml(context.getText(R.string.app_game_rules).toString()));
                dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new DismissListener(dialog));
                dialog.show();
            }
        };

        // The help image button is part of the menu layout and is made visible and wired on every
        // menu; it is not one of the id-based entries.
        ImageButton btn = (ImageButton) dialog.findViewById(R.id.btnMenuHelp);
        btn.setOnClickListener(helpClick);
        btn.setVisibility(View.VISIBLE);


        // Online entries appear only when the problem reports online and the game mode is ready;
        // otherwise the offline set is shown, for example solve, save, load and position composer.
        if (problem.isOnline() && gameMode.isOnlineReady()) {
            if (gameMode.isDevMode()) {
                dialog.addButton(R.string.term_menu_games_history);
            }
            dialog.addButton(R.string.term_online_about_me);
            dialog.addButton(R.string.term_online_about_opponent);
            dialog.addButton(R.string.term_button_settings);
            dialog.addButton(R.string.term_menu_turn_off_timer);
            dialog.addButton(R.string.term_button_chat);
            dialog.addButton(R.string.term_menu_save_game);
        } else {
            // Added with the extra true/false flags that MenuDialog.addButton accepts; the other
            // entries use the single-argument form.
            dialog.addButton(R.string.term_menu_solve_composition, true, false);
            if (gameMode.isDevMode()) {
                dialog.addButton(R.string.term_menu_games_history);
                dialog.addButton(R.string.term_button_chat);
            }
            // Swap sides, openings and stats are offline options shown only outside dev mode,
            // while history and chat take their place in dev mode.
            if (!gameMode.isDevMode()) {
                dialog.addButton(R.string.term_button_swap_sides);
            }
            dialog.addButton(R.string.term_menu_save_game);
            dialog.addButton(R.string.term_menu_load_game);
            dialog.addButton(R.string.term_menu_my_game_position);
            if (!gameMode.isDevMode()) {
                dialog.addButton(R.string.term_menu_openings);
            }
            if (!gameMode.isDevMode()) {
                dialog.addButton(R.string.term_menu_stats);
            }
            // Privacy options and share are mutually exclusive: privacy options replace share only
            // when consent is not required, UMP consent information exists, and the privacy
            // options status is REQUIRED.
            if (!isConsentRequired() && ConsentHelper.instance.consentInformation != null && ConsentHelper.instance.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                dialog.addButton(R.string.term_button_privacy_options);
            } else {
                dialog.addButton(R.string.term_menu_share_with_friends);
            }
        }
        // Dispatches on the resource id of the chosen button; `which` is not used, so the order of
        // buttons does not affect the action taken.
        dialog.showWithListener(new SelectionListener() {
            @Override
            public void onSelect(int which, int id) {

                if (id == R.string.term_menu_share_with_friends) {
                    shareGame();
                } else if (id == R.string.term_button_privacy_options) {
                    ConsentHelper.instance.showPrivacyOptionsForm(ObnenexAppActivity.this);
                } else if (id == R.string.term_menu_solve_composition) {
                    ProblemSolver.open(ObnenexAppActivity.this, problem);
                } else if (id == R.string.term_button_swap_sides) {
                    swapSides();
                } else if (id == R.string.term_menu_games_history) {
                    MenuCallbacks.open(ObnenexAppActivity.this, problem, false);
                } else if (id == R.string.term_button_stats_reset) {
                    ((StatsGameMode) gameMode).stats.reset();
                } else if (id == R.string.term_button_chat) {
                    ChatLauncher.launch(ObnenexAppActivity.this, problem, gameMode);
                } else if (id == R.string.term_menu_vip) {
                    AdManager.getInstance().startPurchase();
                    updateButtons();
                } else if (id == R.string.term_menu_turn_off_timer) {

                    // gameMode is checked for null before its timer flag is read.
                    if (gameMode != null) {
                        GameActivity mode = gameMode;
                        // asks for confirmation unless the timer is already off
                        if (!mode.timerDisabled) {
                            // The confirmation dialog is shown on the game mode's context, and
                            // TurnTimerClickListener receives the mode to act on the approval.
                            MessageDialogs.show(mode.context, R.string.term_menu_turn_off_timer,
                                    R.string.term_message_approve_turn_off_timer, R.string.term_button_yes,
                                    R.string.term_button_cancel, new TurnTimerClickListener(mode), null);
                        }
                    }
                } else if (id == R.string.term_menu_enable_chat) {
                    // Chat enablement is persisted with commit() before updateButtons, so the
                    // refreshed buttons read the new preference value.
                    problem.prefs.edit().putBoolean("IsChatEnabledKey", true).commit();
                    updateButtons();
                } else if (id == R.string.term_menu_disable_chat) {
                    problem.prefs.edit().putBoolean("IsChatEnabledKey", false).commit();
                    updateButtons();
                } else if (id == R.string.term_online_about_me) {
                    if (gameMode != null) {
                        PlayerInfoDialog.show(gameMode, gameMode.localPlayer);
                    }
                } else if (id == R.string.term_online_about_opponent) {
                    if (gameMode != null) {
                        gameMode.showOpponentInfo();
                    }
                } else if (id == R.string.term_online_leaderboard) {
                    if (gameMode != null) {
                        gameMode.showLeaderboard();
                    }
                } else if (id == R.string.term_button_settings) {
                    btnSettings_Click(null);
                } else if (id == R.string.term_menu_stats) {
                    btnStats_Click(null);
                } else if (id == R.string.term_menu_my_game_position) {
                    // The composer activity is started only from inside the callback passed to
                    // c.b.b.a.e.q.a_2.c().a, so nothing opens until that callback runs; the stored
                    // position is later read by loadComposedGame on resume.
                    c.b.b.a.e.q.a_2.c().a(new Callback() {
                        @Override
                        public void onResult(Object object) {
                            Intent intent = new Intent(ObnenexAppActivity.this, ComposeBoardActivity.class);
                            startActivity(intent);
                        }
                    });
                } else if (id == R.string.term_menu_save_game) {
                    // Same save flow as btnSave_Click; createSavedGame may return null, in which
                    // case no save dialog appears.
                    GameController gmc = getController();
                    SavedBoardGame newGame = gmc.createSavedGame();
                    if (newGame != null) {
                        SaveGameDialog.save(gmc.context, gmc.problem, newGame);
                    }
                } else if (id == R.string.term_menu_openings) {
                    // The openings activity starts in the loader callback, after
                    // OpeningsLoader.load has run for this problem.
                    OpeningsLoader.load(ObnenexAppActivity.this, problem, new Callback() {
                        @Override
                        public void onResult(Object object) {
                            Intent intent = new Intent(ObnenexAppActivity.this, BoardGameDebutActivity.class);
                            startActivity(intent);
                        }

                    });
                } else if (id == R.string.term_menu_load_game) {
                    // This activity is passed twice, once as the context and once in a second role
                    // required by SaveGameDialog.load.
                    SaveGameDialog.load(ObnenexAppActivity.this, ObnenexAppActivity.this, problem, new SavedGameLoadListener() {

                        @Override
                        public void onLoaded(SavedBoardGame originalGame) {
                            // A saved game that cannot be restored is reported with an error
                            // dialog instead of propagating out of the listener.
                            try {
                                getController().loadGame(originalGame);

                            } catch (Exception ex) {
                                AppDialog.show(ObnenexAppActivity.this, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel);
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks PlayHint for a move for the active player on the current position and, if one is found,
     * highlights it; with no game or no move the board is left as it is.
     */
    public void btnHint_Click(View v) {
        MoveSequence move = null;
        BoardGame game = getController().game;
        if (game != null) {
            // The position is cast to CheckersBoard, so this hint path assumes the game position
            // is that type.
            move = PlayHint.findMove(game, (CheckersBoard) game.position, game.activePlayer.side);
        }

        if (move != null) {
            // Existing marks are cleared first so only the hinted sequence stays highlighted; a
            // multi-step capture marks every intermediate square.
            this.boardView.clear();
            Iterator<Move> iter = move.moves.iterator();
            while (iter.hasNext()) {
                Move step = iter.next();
                // first source, then target
                boardView.markCell(step.from, CellMark.Exclusive);
                boardView.markCell(step.to, CellMark.Exclusive);
            }
            // Cell marking only changes state; invalidate makes the view redraw with the new
            // marks.
            boardView.invalidate();
        }
    }

    /**
     * Play starts at once on the first launch; on later launches the start waits for the callback.
     */
    public void btnPlay_Click(View view) {
        // Example: getLaunchCount() returns 1 on the first run, so startGame is called directly;
        // with 2 or more, the start goes through the callback path.
        boolean isFirstRun = (problem.getLaunchCount() == 1);
        if (isFirstRun) {
            startGame();
        } else {
            // startGame runs only when the callback handed to c.b.b.a.e.q.a_2.c().a is invoked.
            c.b.b.a.e.q.a_2.c().a(new Callback() {
                @Override
                public void onResult(Object object) {
                    startGame();
                }
            });
        }
    }

    /**
     * Marks the app as reviewed and then opens its store page through an ACTION_VIEW intent on a
     * market: URI built from the package name.
     */
    @Override
    public void btnReview_Click(View v) {
        try {
            // The flag is committed and the buttons refreshed before launching, so the flag stays
            // set even when no app can handle the market URI and startActivity throws into the
            // empty catch.
            problem.prefs.edit().putBoolean("IsAppRatedOrReviewed", true).commit();
            updateButtons();
            Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(myAppLinkToMarket);
        } catch (Exception e) {
        }
    }

    /**
     * Toolbar version of the menu's save entry; any exception from creating or saving the game is
     * absorbed here.
     */
    public void btnSave_Click(View v) {
        try {
            GameController gmc = getController();
            SavedBoardGame newGame = gmc.createSavedGame();
            if (newGame != null) {
                SaveGameDialog.save(gmc.context, gmc.problem, newGame);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Fills the settings dialog from stored preferences and `problem` capabilities, hiding each
     * option the game does not support, and passes an apply callback to the OK listener.
     */
    public void btnSettings_Click(View view) {
        Problem app = problem;
        // Reapplies the settings to the live screen: the board position, the bottom gadget skin,
        // the AI level, the buttons, the board frame and the immersive flags.
        Callback callback = new Callback() {
            @Override
            public void onResult(Object arg0) {
                // The board is looked up again by id and given the current position, or null when
                // no game exists, so the view redraws with the new settings.
                ObnenexBoardView boardView = (ObnenexBoardView) findViewById(R.id.gameBoard);
                boardView.setBoard((getController().game != null) ? (getController().game.position) : null);

                CheckersGadgetView bottomGadget = (CheckersGadgetView) findViewById(R.id.checkersBottomGadget);
                BoardSkins boardSkins = BoardSkins.getInstance(ObnenexAppActivity.this);
                bottomGadget.applySkin(boardSkins.getStyle());

                GameController gmc = getController();
                AiPlayer aiPlayer = gmc.aiPlayer;
                // The AI level is changed, and the toast shown, only when an AI player exists and
                // its level differs from the stored difficulty.
                if (aiPlayer != null && aiPlayer.level != gmc.problem.getDifficulty()) {
                    gmc.aiPlayer.level = gmc.problem.getDifficulty();
                    Toast.makeText(gmc.context, gmc.problem.getTerm(R.string.term_toast_difficulty_changed), Toast.LENGTH_SHORT).show();
                }
                updateButtons();
                // Frame visibility is read from `problem`, so it follows what the dialog just
                // saved.
                boardView.setShowFrame(problem.isBoardFrameShown());

                Window window = getWindow();
                // When immersive handling is on but the user has switched it off, the decor view
                // keeps the stable full-screen layout flags without the hide-navigation flags,
                // which brings the system bars back.
                if (ImmersiveMode.enabled) {
                    ImmersiveMode.active = Tasks.isImmersiveEnabled(window.getContext());
                    if (!ImmersiveMode.active) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
        };

        // Each control is looked up in this dialog's layout before the dialog is shown;
        // bindSettings then wires the remaining values.
        final SettingsDialog dialog = new SettingsDialog(this);

        // The parental control listener receives the checkbox, the activity, the problem and the
        // dialog, so it can react as soon as the box is clicked.
        CheckBox parentalControlBox = (CheckBox) dialog.findViewById(R.id.parentalControlBox);
        parentalControlBox.setOnClickListener(new SettingsBoxListener(parentalControlBox, this, app, dialog));

        Button okButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // SettingsOkListener receives the apply callback above, so the live screen is updated
        // through it and not directly from this method.
        okButton.setOnClickListener(new SettingsOkListener(app, dialog, this, callback));

        // Dark cells are read from preferences with the game's default value, and the box is shown
        // only when the game offers the option.
        CheckBox darkCellsBox = (CheckBox) dialog.findViewById(R.id.boxDarkCells);
        if (app.hasDarkCellsOption) {
            darkCellsBox.setChecked(app.prefs.getBoolean("DarkCellsKey", app.darkCellsByDefault));
        } else {
            darkCellsBox.setVisibility(View.GONE);
        }

        CheckBox immersiveModeBox = (CheckBox) dialog.findViewById(R.id.immersiveModeBox);
        if (BaseSettings.immersiveSupported) {
            immersiveModeBox.setChecked(Tasks.isImmersiveEnabled(this));
        } else {
            immersiveModeBox.setVisibility(View.GONE);
        }

        // Random, rules choice, mandatory jumps, horizontal and vertical flips, quick moves,
        // talkback and max capturing are always hidden here; some still get checked values from
        // preferences.
        CheckBox randomBox = (CheckBox) dialog.findViewById(R.id.randomBox);
        randomBox.setVisibility(View.GONE);
        CheckBox chooseRulesBox = (CheckBox) dialog.findViewById(R.id.chooseRulesBox);
        if (chooseRulesBox != null) {
            chooseRulesBox.setVisibility(View.GONE);
        }
        // The box shows as checked when a parental code is stored, that is, when getParentalCode()
        // returns a non-empty string.
        if (app.hasParentalControl) {
            parentalControlBox.setChecked(!TextUtils.isEmpty(app.getParentalCode()));
        } else {
            // not applicable values
            parentalControlBox.setVisibility(View.GONE);
        }

        // Hidden with no stored value loaded, unlike most neighbouring boxes.
        CheckBox mandatoryJumpsBox = (CheckBox) dialog.findViewById(R.id.boxMandatoryJumps);
        mandatoryJumpsBox.setVisibility(View.GONE);

        CheckBox numbersBox = (CheckBox) dialog.findViewById(R.id.numbersBox);
        numbersBox.setChecked(app.prefs.getBoolean("BoardNumbersKey", false));
        if (!app.hasBoardNumbers) {
            numbersBox.setVisibility(View.GONE);
        }

        CheckBox biggerFiguresBox = (CheckBox) dialog.findViewById(R.id.boxShowBiggerFigures);
        biggerFiguresBox.setChecked(app.prefs.getBoolean("ShowBiggerFigures", app.biggerFiguresByDefault));
        if (!app.hasBiggerFigures) {
            biggerFiguresBox.setVisibility(View.GONE);
        }

        CheckBox flipBoardHorizontalyBox = (CheckBox) dialog.findViewById(R.id.boxFlipHorizontally);
        flipBoardHorizontalyBox.setChecked(app.prefs.getBoolean("FlipBoardHorizontally", false));
        flipBoardHorizontalyBox.setVisibility(View.GONE);

        CheckBox flipBoardVerticaly = (CheckBox) dialog.findViewById(R.id.boxFlipVertically);
        flipBoardVerticaly.setChecked(app.prefs.getBoolean("FlipBoardVerticallyKey", false));
        flipBoardVerticaly.setVisibility(View.GONE);

        CheckBox autoDiceBox = (CheckBox) dialog.findViewById(R.id.autoDiceBox);
        autoDiceBox.setChecked(app.prefs.getBoolean("AutoDiceKey", true));
        if (!app.hasAutoDice) {
            autoDiceBox.setVisibility(View.GONE);
        }

        CheckBox longMovesBox = (CheckBox) dialog.findViewById(R.id.longMovesBox);
        longMovesBox.setChecked(app.prefs.getBoolean("LongMovesKey", true));
        if (!app.hasLongMoves) {
            longMovesBox.setVisibility(View.GONE);
        }

        CheckBox quickMovesBox = (CheckBox) dialog.findViewById(R.id.quickMovesBox);
        quickMovesBox.setChecked(app.isQuickMoves());
        quickMovesBox.setVisibility(View.GONE);

        CheckBox talkBackBox = (CheckBox) dialog.findViewById(R.id.boxTalkBack);
        talkBackBox.setChecked(app.prefs.getBoolean("TalkBackKey", false));
        talkBackBox.setVisibility(View.GONE);

        CheckBox maxCapturingBox = (CheckBox) dialog.findViewById(R.id.maxCapturingBox);
        maxCapturingBox.setChecked(app.prefs.getBoolean("MaxCapturingKey", true));
        maxCapturingBox.setVisibility(View.GONE);

        CheckBox doublingCubeBox = (CheckBox) dialog.findViewById(R.id.doublingCubeBox);
        doublingCubeBox.setChecked(app.prefs.getBoolean("DoublingCubeKey", false));
        if (!app.hasDoublingCube) {
            doublingCubeBox.setVisibility(View.GONE);
        }

        CheckBox playSoundsBox = (CheckBox) dialog.findViewById(R.id.playSoundsBox);
        playSoundsBox.setChecked(app.isPlaySounds());

        CheckBox highlightCellBox = (CheckBox) dialog.findViewById(R.id.highlightCellsBox);
        highlightCellBox.setChecked(app.isHighlightCells());
        if (!app.hasHighlightCells) {
            highlightCellBox.setVisibility(View.GONE);
        }

        CheckBox highlightHome = (CheckBox) dialog.findViewById(R.id.highlightHome);
        highlightHome.setChecked(app.prefs.getBoolean("HighlightHome", false));
        if (!app.hasHighlightHome) {
            highlightHome.setVisibility(View.GONE);
        }

        // The single-player box is visible only when the game has no board frame option and
        // hidesSinglePlayerOption is false; either condition hides it.
        CheckBox singlePlayerBox = (CheckBox) dialog.findViewById(R.id.isSinglePlayerBox);
        singlePlayerBox.setChecked(app.isSinglePlayer());

        // The frame box and single-player box compete: when the frame option exists, the
        // single-player box is hidden.
        CheckBox boardFrameBox = (CheckBox) dialog.findViewById(R.id.showBoardFrameBox);
        boardFrameBox.setChecked(app.isBoardFrameShown());
        if (!app.hasBoardFrame) {
            boardFrameBox.setVisibility(View.GONE);
        } else {
            singlePlayerBox.setVisibility(View.GONE);
        }
        if (app.hidesSinglePlayerOption) {
            singlePlayerBox.setVisibility(View.GONE);
        }
        CheckBox markLastMoveBox = (CheckBox) dialog.findViewById(R.id.markLastMoveBox);
        markLastMoveBox.setChecked(app.isMarkLastMove());
        if (!app.hasMarkLastMove) {
            markLastMoveBox.setVisibility(View.GONE);
        }
        CheckBox useShowAttackedPiecesBox = (CheckBox) dialog.findViewById(R.id.showAttackedPiecesBox);
        useShowAttackedPiecesBox.setChecked(app.prefs.getBoolean("UseShowAttackedPiecesKey", app.showAttackedPiecesByDefault));
        if (!app.hasShowAttackedPieces) {
            useShowAttackedPiecesBox.setVisibility(View.GONE);
        }
        CheckBox enableHint = (CheckBox) dialog.findViewById(R.id.enableHintBox);
        enableHint.setChecked(app.prefs.getBoolean("EnableHintKey", false));
        if (!app.hasHint) {
            enableHint.setVisibility(View.GONE);
        }
        // The stored key holds the inverse, DisableUndoMove, so the box is checked when that key
        // is false; its default is !undoEnabledByDefault, which makes the box default to
        // undoEnabledByDefault.
        CheckBox enableUndo = (CheckBox) dialog.findViewById(R.id.enableUndoBox);
        enableUndo.setChecked(!app.prefs.getBoolean("DisableUndoMove", !SettingsFields.undoEnabledByDefault));
        if (!SettingsFields.undoOptionVisible) {
            enableUndo.setVisibility(View.GONE);
        }

        // The bar works on zero-based offsets from minDifficulty, and the label shows a one-based
        // level.
        SeekBar levelBar = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
        if (!app.hasDifficulty) {
            dialog.findViewById(R.id.difficultyDesc).setVisibility(View.INVISIBLE);
            dialog.findViewById(R.id.difficultySeekBar).setVisibility(View.GONE);
            dialog.findViewById(R.id.difficultyMinValue).setVisibility(View.GONE);
            dialog.findViewById(R.id.difficultyMaxValue).setVisibility(View.GONE);
            dialog.findViewById(R.id.difficultyLevel).setVisibility(View.GONE);
        } else {

            // Example: minDifficulty 1, maxDifficulty 5 and difficulty 3 give max 4, progress 2
            // and the label "level 3", from 3 + 1 - 1.
            levelBar.setMax(app.maxDifficulty - app.minDifficulty);
            levelBar.setProgress(app.getDifficulty() - app.minDifficulty);

            TextView value = (TextView) dialog.findViewById(R.id.difficultyLevel);
            // The level label starts at 1 whatever minDifficulty is; SettingsSeekListener keeps it
            // updated while dragging.
            value.setText(app.getTerm(R.string.term_stats_level).toLowerCase() + " " + (app.getDifficulty() + 1 - app.minDifficulty));
            levelBar.setOnSeekBarChangeListener(new SettingsSeekListener(value, app));
        }

        TextView boardSizeDesc = (TextView) dialog.findViewById(R.id.boardSizeDesc);
        SeekBar boardSizeBar = (SeekBar) dialog.findViewById(R.id.boardSizeSeekBar);
        TextView boardSizeMinValue = (TextView) dialog.findViewById(R.id.boardSizeMinValue);
        TextView boardSizeMaxValue = (TextView) dialog.findViewById(R.id.boardSizeMaxValue);
        // Unlike difficulty, the board size bar uses raw values: max is maxBoardSize and progress
        // is the stored BoardSizeValue, with no minimum offset.
        if (!app.hasBoardSize) {
            boardSizeDesc.setVisibility(View.GONE);
            boardSizeBar.setVisibility(View.GONE);
            boardSizeMinValue.setVisibility(View.GONE);
            boardSizeMaxValue.setVisibility(View.GONE);
        } else {
            boardSizeBar.setMax(app.maxBoardSize);
            boardSizeBar.setProgress(app.prefs.getInt("BoardSizeValue", app.defaultBoardSize));
        }

        ImageButton btnChangeSkin = (ImageButton) dialog.findViewById(R.id.btnChangeImageSkin);
        ImageButton btnChangeSkinPrev = (ImageButton) dialog.findViewById(R.id.btnChangeSkinPrev);
        ImageButton btnChangeSkinNext = (ImageButton) dialog.findViewById(R.id.btnChangeSkinNext);

        // The center skin button and the next button share one listener, while prev has its own,
        // so tapping the preview moves forward through skins.
        if (app.hasSkins) {
            SettingsSkinListener skinChangerNext = new SettingsSkinListener(app, btnChangeSkin);
            SettingsSkinPrevListener skinChangerPrev = new SettingsSkinPrevListener(app, btnChangeSkin);
            btnChangeSkin.setVisibility(View.VISIBLE);
            btnChangeSkin.setImageResource(app.getSkin().skinRes);
            // The preview image starts from the current skin's skinRes, and the listeners receive
            // the button to update it as skins change.
            btnChangeSkin.setOnClickListener(skinChangerNext);

            btnChangeSkinPrev.setVisibility(View.VISIBLE);
            btnChangeSkinPrev.setOnClickListener(skinChangerPrev);

            btnChangeSkinNext.setVisibility(View.VISIBLE);
            btnChangeSkinNext.setOnClickListener(skinChangerNext);
        } else {
            btnChangeSkin.setVisibility(View.GONE);
            btnChangeSkinPrev.setVisibility(View.GONE);
            btnChangeSkinNext.setVisibility(View.GONE);
        }

        // Run after the per-control setup above, so values it binds are set before the dialog
        // appears.
        SettingsDialog.bindSettings(app, dialog);

        // The dialog is shown last, after every listener and visibility has been set.
        dialog.show();
    }

    /**
     * Picks how far to rewind from single/multi-player mode, whose turn it is, the history size
     * and the game status; exceptions are printed, not rethrown.
     */
    public void btnUndo_Click(View v) {
        if (getController().game == null) return;
        try {
            // True when the last recorded move was made by the side now to play, which the
            // ended-game branch uses to choose between a turn and a single move.
            boolean youHaveOneMove = this.getController().game.history.getLastMove().side == this.getController().getCurrentPlayer().side;
            // Human to move mid-turn with more than one recorded move: only the last move is taken
            // back, so a partly played multi-step turn can be redone.
            if ((this.getController().isSinglePlayer
                    && this.getController().getCurrentPlayer().isHuman
                    && this.getController().game.history.size() > 1
                    && !this.getController().game.isTurnEnded()))
            {
                // Example: history of 3 moves and the turn not ended, so one move is removed and
                // the history goes to 2.
                this.getController().game.undoMove();
            } else if ((this.getController().isSinglePlayer
                    && this.getController().getCurrentPlayer().isHuman
                    && this.getController().game.history.size() > 0
                    && this.getController().game.isTurnEnded()))
            {
                // Human to move after the turn has ended with at least one move recorded: the
                // whole turn is undone.
                this.getController().game.undoTurn();
            } else if ((this.getController().isSinglePlayer
                    && this.getController().game.history.size() > 0
                    && this.getController().game.status == GameStatus.Ended))
            {
                // With the game ended, a whole turn is undone when the last move belongs to the
                // current side; otherwise a single move is undone.
                if (youHaveOneMove)
                    this.getController().game.undoTurn();
                else
                    this.getController().game.undoMove();

                // The current player is refreshed after an end-of-game undo, which the other
                // branches do not do.
                this.getController().getCurrentPlayer().refresh();

            } else if (!this.getController().isSinglePlayer
                    && this.getController().game.history.size() > 0)
            {
                // In multi-player games any non-empty history rewinds a full turn, whoever is to
                // move.
                this.getController().game.undoTurn();
            } else {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when a composed position was waiting; onCreate then skips starting a fresh
     * game.
     */
    public boolean loadComposedGame() {
        // The buttons are refreshed before anything else, even when no composed position is found.
        updateButtons();

        // position stored by the board composer, cached after the first read
        Problem app = problem;
        SavedBoardGame cgame;
        // The stored string is parsed only when there is no cached game; a parse failure is
        // printed and leaves composedGame, and so cgame, null.
        if (app.composedGame == null) {
            // An empty or missing preference means nothing is pending and the method returns
            // false.
            String stored = app.prefs.getString("ComposedGamePosition", "");
            if (TextUtils.isEmpty(stored)) {
                cgame = null;
            } else {
                try {
                    app.composedGame = c.b.b.a.e.q.a_2.a(stored);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cgame = app.composedGame;
            }
        } else {
            cgame = app.composedGame;
        }
        // The pending game is consumed right away by clearing both the cache and the stored
        // preference, so later onResume calls do not load it again.
        if (cgame != null) {
            problem.composedGame = null;
            problem.prefs.edit().putString("ComposedGamePosition", "").commit();
            final SavedBoardGame pending = cgame;
            // The start dialog is scheduled 500 ms later instead of being shown straight from
            // onCreate or onResume.
            Timer.schedule(this, 500L, new Callback() {

                @Override
                public void onResult(Object object) {
                    GameController controller = getController();

                    // Any active online session is left first so the composed position starts as a
                    // local game.
                    GameActivity localGameMode = controller.onlineMode;
                    if (localGameMode != null) {
                        localGameMode.leave();
                    }
                    // Without move history, the player first picks a colour through
                    // ColorChoiceCallback; with history, GameLoadCallback loads the game as saved.
                    if (TextUtils.isEmpty(pending.History)) {
                        ColorChoiceCallback choiceCallback = new ColorChoiceCallback(controller, pending);
                        GameStartDialog.show(controller.context, controller.problem, true, null, choiceCallback, null, null);
                    } else {
                        GameLoadCallback loadCallback = new GameLoadCallback(controller, pending);
                        GameStartDialog.show(controller.context, controller.problem, true, loadCallback, null, null, null);
                    }
                }
            });
        }
        // Returns whether a position was pending, even though the dialog is only shown after the
        // delay.
        return cgame != null;
    }

    /**
     * Always returns false, so onCreate goes on to decide whether to call initNewGame.
     */
    public boolean loadPendingGame() {
        return false;
    }

    /**
     * Schedules a UI refresh, updates the buttons and asks the controller for a new game; errors
     * are printed, not rethrown.
     */
    public void startGame() {
        try {
            // The refresh task is scheduled 1 ms later, so it runs after newGame below has been
            // started on this call.
            Timer.schedule(this, 1L, new ActivityRefreshTask(this));
            updateButtons();
            getController().newGame(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the current game to `problem` with the local side inverted and restarts from that
     * save, so play goes on from the same position with colours exchanged; with no game it does
     * nothing.
     */
    public void swapSides() {
        GameController gmc = this.getController();

        GameState state = gmc.game;
        if (state != null) {
            // The snapshot gives the board, the first side and the local side; these are written
            // through the problem's setters, unlike onStop, which writes keys directly.
            GameState.Snapshot snapshot = state.snapshot();

            // The current single-player mode is stored so the restart keeps it.
            gmc.problem.setSavedGameIsSinglePlayer(gmc.isSinglePlayer);

            gmc.problem.setSavedGame(snapshot.board);
            gmc.problem.setSavedGameBeginWhites(snapshot.firstSide == Side.WHITE);
            // Storing mySide == BLACK as "my checkers are whites" gives the local player the
            // opposite colour after the restart: a black player becomes white, and a white player
            // becomes black.
            gmc.problem.setSavedGameMyCheckersAreWhites(snapshot.mySide == Side.BLACK);
            gmc.problem.setSavedGameSidesSwapped(snapshot.mySide == Side.BLACK);
            // Marked as not fresh so the restart resumes this position instead of setting up a new
            // board.
            gmc.problem.setSavedIsFreshGame(false);
            // History is saved only when present; the restart then rebuilds the game from the
            // stored fields.
            MoveCounter history = gmc.game.history;
            if (history != null) {
                gmc.problem.setSavedGameHistory(history.serialize());
            }
            try {
                // Restarted with false; any exception is printed and the game stays as it is.
                gmc.restartGame(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Immersive mode is reapplied each time the window regains focus, since dialogs and other apps
     * can bring the system bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ImmersiveMode.apply(getWindow());
        }
    }

    /**
     * Persists the unlock, flags ads as removed, hides the layout returned by
     * c.b.b.a.e.q.a_2.c().e_3 if there is one, and refreshes the buttons.
     */
    public void unlockApp() {
        problem.prefs.edit().putBoolean("AppUnlocked", true).commit();
        // The in-memory ad flag is set next to the stored AppUnlocked preference, so the change
        // applies without a restart.
        problem.getAdSettings().adsRemoved = true;
        try {
            // Only this layout hide and updateButtons are inside the try; an exception is printed
            // and the stored unlock stays in place.
            ViewGroup visibleLayout = c.b.b.a.e.q.a_2.c().e_3;
            if (visibleLayout != null) {
                visibleLayout.setVisibility(View.GONE);
            }
            updateButtons();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The setup order matters: window and immersive setup come before super.onCreate, `problem`
     * comes before the game mode and controller that take it, and ads are set up last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // prepareWindow and immersive mode are applied before super.onCreate and setContentView.
        prepareWindow();
        ImmersiveMode.enabled = true;
        ImmersiveMode.apply(getWindow());


        // The web client id comes from resources and is set before super.onCreate.
        setWebClientId(getString(R.string.default_web_client_id));

        // Must come before setContentView and findViewById; the views bound below exist only after
        // the layout is inflated.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        this.boardView = (ObnenexBoardView) findViewById(R.id.gameBoard);

        CheckersGadgetView bottomGadget = (CheckersGadgetView) findViewById(R.id.checkersBottomGadget);
        // Fixed value passed to the bottom gadget's applyStyle together with the skin style.
        int boardSize = 16;

        BoardSkins skins = BoardSkins.getInstance(this);
        bottomGadget.applyStyle(skins.getStyle(), boardSize);

        final TextView txtTimeout = (TextView) findViewById(R.id.txtTimemout);

        // `problem` is created here, so anything that reads it, including the settings and menu
        // handlers, requires onCreate to have run.
        problem = new MainGame(this);
        // Openings are loaded at startup with no callback, unlike the menu's openings entry, which
        // opens an activity afterwards.
        OpeningsLoader.load(this, problem, null);

        problem.prefs.getBoolean("AutologinKey", false);
        initGameServices();

        // The view receives this activity as its host before the controller is given the view.
        boardView.setHost(this);
        boardView.setShowFrame(problem.isBoardFrameShown());
        // The game mode and controller refer to each other: the controller takes gameMode in its
        // constructor, and gameMode.controller is assigned right after.
        this.gameMode = new ObnenexGameMode(this, problem);
        this.controller = new GameController(this, this.boardView, bottomGadget, txtTimeout, problem, gameMode, this);
        // Must follow the controller's construction; GameClickListener on the online button then
        // uses a mode already linked to its controller.
        gameMode.controller = controller;
        findViewById(R.id.btnOnline).setOnClickListener(new GameClickListener(gameMode));

        // Startup order: a pending composed position first, then a pending game (never, since
        // loadPendingGame returns false), and otherwise a new game only when the AutologinKey
        // preference is false.
        if (!loadComposedGame()) {
            if (!loadPendingGame())
                if (!problem.prefs.getBoolean("AutologinKey", false)) {
                    controller.initNewGame();
                }
        }
        updateButtons();
        // The hardware volume keys control the music stream while this activity is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Ads are set up only when the app is not unlocked; the ads-removed and VIP flags are
        // reset to false first.
        if (!problem.isUnlocked()) {
            setAdsRemoved(false);
            setVipMode(false);

            c.b.b.a.e.q.a_2.c().a(this);

            // Receives this activity and two identifier strings, after the earlier call on
            // c.b.b.a.e.q.a_2.c() with the activity.
            c.b.b.a.e.q.a_2.c().a(this, "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002");

            c.b.b.a.e.q.a_2.c().f = new Callback() {
                @Override
                public void onResult(Object arg0) {
                }
            };

            c.b.b.a.e.q.a_2.c().g_3 = new Callback() {
                @Override
                public void onResult(Object arg0) {
                }
            };

            // Picks one of two banner setups at random: the activity's three AdView banners, or
            // the board view with three identifier strings.
            if (Rng.random.nextBoolean()) {
                c.b.b.a.e.q.a_2.c().a(this, getMainBanner(), false, getExtraBanner(), getExtraSecondBanner());
            } else {
                c.b.b.a.e.q.a_2.c().a(boardView,
                        "ca-app-pub-0000000000000000/0000000003",
                        "ca-app-pub-0000000000000000/0000000004",
                        "ca-app-pub-0000000000000000/0000000005");
            }

        }
        // A refresh task is scheduled 100 ms after setup, whichever start path was taken.
        Timer.schedule(this, 100L, new ActivityRefreshTask(this));
    }

    /**
     * Runs after super.onStop; a started game is saved for later restore, otherwise the saved game
     * is cleared, and in both cases the mode gets onActivityStop.
     */
    @Override
    public void onStop() {
        super.onStop();
        GameController gmc = getController();
        GameState state;
        // Saving requires a controller, a game and status Started; an ended or missing game falls
        // to the else branch, which clears the save.
        if (controller != null && (state = gmc.game) != null && state.status == GameStatus.Started) {
            // keeps the running game so it can be restored later
            GameState.Snapshot snapshot = state.snapshot();
            // Each value is committed on its own edit, so it is on disk before the next step runs.
            problem.prefs.edit().putBoolean("SavedGameIsSinglePlayer", gmc.isSinglePlayer).commit();
            problem.setSavedGame(snapshot.board);
            problem.prefs.edit().putBoolean("SavedGameBeginWhites", snapshot.firstSide == Side.WHITE).commit();
            // Stored as-is (true when the local side is WHITE), unlike swapSides, which inverts
            // this value.
            problem.prefs.edit().putBoolean("SavedGameMyCheckersAreWhites", snapshot.mySide == Side.WHITE).commit();
            problem.prefs.edit().putBoolean("SavedIsFreshGame", SettingsFields.freshGame).commit();
            MoveCounter history = gmc.game.history;
            if (history != null) {
                problem.prefs.edit().putString("ExtentedSavedGameHistory", history.serialize()).commit();
            }
            // problem.markGameSaved is called only after every field and the history are stored.
            problem.markGameSaved();
        } else {
            // The saved board is set to an empty string, and an inactive online mode is
            // deactivated before the buttons refresh.
            problem.setSavedGame("");
            GameActivity mode = this.gameMode;
            if (mode != null) {
                mode.setActive(false);
                updateButtons();
            }
        }
        // Runs on both branches, after the save or clear, whenever a mode exists.
        GameActivity mode = this.gameMode;
        if (mode != null) {
            mode.onActivityStop();
        }
    }

    /**
     * Deactivates the online mode only when no game is running; unlike onStop it saves nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        GameController gmc = getController();
        GameState state;
        // Same start test as onStop: a controller, a game, and status Started.
        boolean started = controller != null && (state = gmc.game) != null && state.status == GameStatus.Started;
        if (!started) {
            GameActivity mode = this.gameMode;
            if (mode != null) {
                mode.setActive(false);
                updateButtons();
            }
        }
    }

    /**
     * Immersive mode is reapplied, and any composed position is consumed, each time the activity
     * returns to the foreground, for example after ComposeBoardActivity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersiveMode.apply(getWindow());
        // The return value is ignored; a found position opens its start dialog after the 500 ms
        // delay.
        loadComposedGame();
    }

    /**
     * Banner lookups used by the ad setup in onCreate; they return null if the layout lacks the
     * id.
     */
    public AdView getMainBanner() {
        return (AdView) findViewById(R.id.admobMainBanner);
    }

    public AdView getExtraBanner() {
        return (AdView) findViewById(R.id.admobExtraBanner);
    }

    public AdView getExtraSecondBanner() {
        return (AdView) findViewById(R.id.admobExtraSecondBanner);
    }

    /**
     * The controller is created in onCreate, so this is null before onCreate.
     */
    public GameController getController() {
        return this.controller;
    }

    @Override
    public void btnMenu_Click(View v) {
        showMenu();
    }

    public void hideHintButton() {
        findViewById(R.id.btnHint).setVisibility(View.GONE);
    }

    public void hideSaveButton() {
        findViewById(R.id.btnSave).setVisibility(View.GONE);
    }

    /**
     * Called after most state changes; the hint and save buttons are hidden on each call, and the
     * inherited helpers set the other buttons.
     */
    @Override
    public void updateButtons() {
        // Hint and save stay hidden on the toolbar; saving is still reachable through the menu's
        // save entry.
        hideHintButton();
        hideSaveButton();
        updateNewGameButton(R.id.btnNewGame);
        updateUndoButton(R.id.btnUndo);
        updateSurrenderButton(R.id.btnSurrender);
        updateProposeDrawButton(R.id.btnProposeDraw);
        updateRematchButton(R.id.btnRematch);
        updateChatButton(R.id.btnChat);
        updateSettingsButton(R.id.btnSettings);
        updateMenuButton(R.id.btnMenu);
        updateDisconnectButton(R.id.btnDisconnect);
        updateOnlineButton(R.id.btnOnline);
    }
}
