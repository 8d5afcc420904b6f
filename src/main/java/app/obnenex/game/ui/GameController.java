package app.obnenex.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;

import app.checkers.engine.CheckersBoard;
import app.checkers.engine.CheckersGame;
import app.checkers.engine.SideMobility;
import app.checkers.model.BoardGame;
import app.checkers.model.Move;
import app.checkers.model.MoveCounter;
import app.checkers.model.MoveSequence;
import app.checkers.model.Player;
import app.checkers.model.common.GameResult;
import app.checkers.model.common.Position;
import board.engine.game.AiPlayer;
import board.engine.game.GameStatus;
import board.engine.online.stats.GameStats;
import board.ui.ActivityHost;
import board.ui.settings.GameStartDialog;
import common.callback.Callback;
import game.message.GameActivity;
import games.app.AppDialog;
import games.app.CellMark;
import games.app.SoundPlayer;
import games.app.puzzle.Playable;
import games.checkers.model.Side;
import games.ui.board.Problem;
import games.util.TextUtils;
import lt.bridator.miroslav.obnenex.ObnenexBoardView;
import lt.bridator.miroslav.obnenex.R;
import mkisly.ui.checkers.CheckersGadgetView;
import mkisly.ui.games.SavedBoardGame;

/** Runs the game of the main screen: taps, the AI's turns, the end of the game, new, restored and loaded games. */
public class GameController implements Playable {
	public Context context;
	public Problem problem;
	public GameActivity onlineMode;
	public BoardGame game;
	public AiPlayer aiPlayer;
	public boolean isSinglePlayer = true;

	private final ObnenexBoardView boardView;
	private final CheckersGadgetView gadget;
	private final ActivityHost host;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SoundPlayer sounds;
	private Position selected;
	private boolean undoPending;

	public GameController(Activity activity, ObnenexBoardView boardView, CheckersGadgetView gadget, TextView timeout,
			Problem problem, GameActivity onlineMode, ActivityHost host) {
		this.context = activity;
		this.boardView = boardView;
		this.gadget = gadget;
		this.problem = problem;
		this.onlineMode = onlineMode;
		this.host = host;
	}

	public Player getCurrentPlayer() {
		return game.activePlayer;
	}

	/** A new game from the start position; asks for the side first when the app lets the player choose. */
	public void newGame(boolean askSide) throws Exception {
		if (askSide && problem.chooseSide) {
			GameStartDialog.show(context, problem, true, null, new Callback() {
				@Override
				public void onResult(Object side) {
					try {
						startFresh((Side) side);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, null, null);
		} else {
			startFresh(Side.WHITE);
		}
	}

	/** Restarts from the saved-game preferences (as swapSides writes them), or a fresh game. */
	public void restartGame(boolean fresh) throws Exception {
		if (fresh || !restoreSaved()) newGame(false);
	}

	/** The game saved by onStop, else a new game: the player White against the AI. */
	public void initNewGame() {
		try {
			if (restoreSaved()) return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			startFresh(Side.WHITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** An online game: the remote player's side is not played here; its turns come in through playSequence. */
	public void startOnline(Side local) throws Exception {
		isSinglePlayer = false;
		start(CheckersBoard.initialLayout, local, Side.WHITE, null);
		(local == Side.WHITE ? game.black : game.white).isHuman = false;
	}

	public SavedBoardGame createSavedGame() {
		if (game == null) return null;
		SavedBoardGame saved = new SavedBoardGame();
		saved.BoardData = game.snapshot().board;
		saved.History = game.history.serialize();
		saved.MyColorIsWhite = humanSide() == Side.WHITE;
		return saved;
	}

	/** Plays the saved game from its position and history; throws on bad data and keeps the current game then. */
	public void loadGame(SavedBoardGame saved) throws Exception {
		MoveCounter history = TextUtils.isEmpty(saved.History) ? null : MoveCounter.parse(saved.History);
		Side first = history != null && !history.moveList.isEmpty() ? history.moveList.get(0).side : Side.WHITE;
		isSinglePlayer = problem.isSinglePlayer();
		start(saved.BoardData, saved.MyColorIsWhite ? Side.WHITE : Side.BLACK, first, history);
	}

	private void startFresh(Side human) throws Exception {
		isSinglePlayer = problem.isSinglePlayer();
		start(CheckersBoard.initialLayout, human, Side.WHITE, null);
	}

	private boolean restoreSaved() throws Exception {
		SharedPreferences prefs = problem.prefs;
		String board = prefs.getString("SavedGame", "");
		if (TextUtils.isEmpty(board)) return false;
		String history = prefs.getBoolean("SavedIsFreshGame", false) ? "" : prefs.getString("ExtentedSavedGameHistory", "");
		isSinglePlayer = prefs.getBoolean("SavedGameIsSinglePlayer", true);
		start(board, prefs.getBoolean("SavedGameMyCheckersAreWhites", true) ? Side.WHITE : Side.BLACK,
				prefs.getBoolean("SavedGameBeginWhites", true) ? Side.WHITE : Side.BLACK,
				TextUtils.isEmpty(history) ? null : MoveCounter.parse(history));
		return true;
	}

	/** Builds the game (the human against the AI, or two humans), replays the history, then takes it live. */
	private void start(String layout, Side human, Side first, MoveCounter history) throws Exception {
		AiPlayer ai = new AiPlayer(human.opposite(), problem.getDifficulty());
		Player me = new Player(human, true);
		Player other = isSinglePlayer ? ai : new Player(human.opposite(), true);
		Player white = human == Side.WHITE ? me : other, black = human == Side.WHITE ? other : me;
		BoardGame g = new CheckersGame(new CheckersBoard(layout), white, black) {
			@Override
			public void undoMove() {
				super.undoMove();
				onUndo();
			}

			@Override
			public void undoTurn() {
				super.undoTurn();
				onUndo();
			}
		};
		g.setFirstSide(first);
		if (history != null) g.replay(history);
		if (aiPlayer != null) aiPlayer.refresh();
		game = g;
		aiPlayer = ai;
		selected = null;
		boardView.setFlipped(human == Side.BLACK);
		refreshView();
		if (g.status == GameStatus.Ended) host.updateButtons();
		else nextTurn();
	}

	private Side humanSide() {
		return game.white.isHuman ? Side.WHITE : Side.BLACK;
	}

	@Override
	public void onTap(int x, int y) {
		if (game == null || game.status != GameStatus.Started || !game.activePlayer.isHuman) return;
		try {
			Position p = new Position(x, y);
			List<Move> steps = game.nextSteps();
			for (Move m : steps) {
				if (m.from.matches(selected) && m.to.matches(p)) {
					step(m);
					return;
				}
			}
			for (Move m : steps) {
				if (m.from.matches(p)) {
					selected = p;
					refreshView();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void step(Move m) throws Exception {
		game.makeMove(m);
		playSound(m);
		selected = game.isTurnEnded() ? null : m.to;
		refreshView();
		if (game.isTurnEnded()) {
			onlineMode.onLocalMove(lastTurn());
			nextTurn();
		}
	}

	/** A whole turn of the side to move: the AI's answer or a remote move. */
	public void playSequence(MoveSequence seq) {
		try {
			game.play(seq);
			playSound(seq.lastMove());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		selected = null;
		refreshView();
		nextTurn();
	}

	private void nextTurn() {
		host.updateButtons();
		if (game.status == GameStatus.Ended) {
			finish();
		} else if (game.activePlayer == aiPlayer) {
			final BoardGame g = game;
			final int size = g.history.size();
			aiPlayer.requestMove(g, new Callback() {
				@Override
				public void onResult(Object seq) {
					if (g == game && g.history.size() == size && seq != null) playSequence((MoveSequence) seq);
				}
			});
		}
	}

	/** Ends the online game with the local player's outcome (GameStats WIN, DRAW or LOSS) through the game-over path. */
	public void endOnline(int outcome) {
		if (game == null || game.status == GameStatus.Ended) return;
		game.result = outcome == GameStats.DRAW ? GameResult.Draw
				: (outcome == GameStats.WIN) == (humanSide() == Side.WHITE) ? GameResult.WhitesWin : GameResult.BlacksWin;
		game.status = GameStatus.Ended;
		nextTurn();
	}

	/** Shows the result; a game against the AI goes into the stats of its level. */
	private void finish() {
		GameResult r = game.result;
		int message;
		if (isSinglePlayer) {
			int outcome = r == GameResult.Draw ? GameStats.DRAW
					: (r == GameResult.WhitesWin) == (humanSide() == Side.WHITE) ? GameStats.WIN : GameStats.LOSS;
			new GameStats(context).record(aiPlayer.level, outcome);
			message = outcome == GameStats.WIN ? R.string.game_over_win : outcome == GameStats.DRAW ? R.string.game_over_draw : R.string.game_over_loss;
		} else {
			message = r == GameResult.Draw ? R.string.game_over_draw : r == GameResult.WhitesWin ? R.string.game_over_white : R.string.game_over_black;
		}
		AppDialog.show(context, R.string.game_over_title, message, R.string.term_button_ok);
	}

	/**
	 * After an undo (the activity calls the model directly): once the undo is complete, take the AI's
	 * turns back too, so the player is to move again, then redraw.
	 */
	private void onUndo() {
		if (undoPending) return;
		undoPending = true;
		aiPlayer.refresh();
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					while (isSinglePlayer && game.activePlayer == aiPlayer && game.history.size() > 0) game.undoTurn();
				} catch (Exception e) {
					e.printStackTrace();
				}
				undoPending = false;
				selected = null;
				refreshView();
				nextTurn();
			}
		});
	}

	private MoveSequence lastTurn() {
		MoveSequence turn = new MoveSequence();
		List<Move> moves = game.history.moveList;
		int i = moves.size();
		while (i > 0 && moves.get(i - 1).side == moves.get(moves.size() - 1).side) i--;
		turn.moves.addAll(moves.subList(i, moves.size()));
		return turn;
	}

	private void playSound(Move m) {
		if (m == null || !problem.isPlaySounds()) return;
		if (sounds == null) sounds = new SoundPlayer(context, problem);
		sounds.play(m.capture ? sounds.jumpSound() : sounds.moveSound(), 1f);
	}

	/** Draws the live board with the last turn, the attacked pieces, the selection and its landings, and the piece counts. */
	public void refreshView() {
		boardView.setBoard(game.position);
		boardView.clear();
		if (problem.isMarkLastMove()) {
			for (Move m : lastTurn().moves) {
				boardView.markCell(m.from, CellMark.Exclusive);
				boardView.markCell(m.to, CellMark.Exclusive);
			}
		}
		try {
			// the player's pieces the opponent could take
			if (game.status == GameStatus.Started && game.isTurnEnded()
					&& problem.prefs.getBoolean("UseShowAttackedPiecesKey", problem.showAttackedPiecesByDefault)) {
				for (MoveSequence seq : game.rules.generateSequences(game.activePlayer.side.opposite()))
					for (Move m : seq.moves) boardView.markCell(m.captured, CellMark.Selected);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (selected != null && problem.isHighlightCells()) {
			boardView.markCell(selected, CellMark.Selected);
			try {
				for (Move m : game.nextSteps()) {
					if (m.from.matches(selected)) boardView.markCell(m.to, CellMark.Possible);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gadget.setMobility(new SideMobility(game.position, Side.WHITE), new SideMobility(game.position, Side.BLACK));
		boardView.invalidate();
	}
}
