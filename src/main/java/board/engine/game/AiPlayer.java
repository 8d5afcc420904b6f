package board.engine.game;

import android.os.Handler;
import android.os.Looper;

import app.checkers.engine.CheckersBoard;
import app.checkers.engine.OpeningBook;
import app.checkers.model.BoardGame;
import app.checkers.model.MoveSequence;
import app.checkers.model.Player;
import chess.ai.MoveSelector;
import common.callback.Callback;
import game.message.Settings;
import games.checkers.model.Side;

import java.util.ArrayList;
import java.util.List;

/** The computer player: opening book first, else the search engine at depth {@code level}. */
public class AiPlayer extends Player {
	public int level;
	private final MoveSelector selector = new MoveSelector();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Number of the latest request; an answer to an older one is dropped. */
	private volatile int request;

	public AiPlayer(Side side, int level) {
		super(side, false);
		this.level = level;
	}

	/** Answers onMove on the main looper with the chosen sequence, or null when there is no legal move. */
	public void requestMove(BoardGame game, final Callback onMove) {
		final int id = ++request;
		List<MoveSequence> found;
		try {
			found = game.rules.generateSequences(side);
		} catch (Exception e) {
			found = new ArrayList<MoveSequence>();
		}
		final List<MoveSequence> legal = found;
		final MoveSequence book = legal.isEmpty() ? null : OpeningBook.instance.findBookMove(game.history, legal, side);
		// The search works on a copy, so the game may change while it runs.
		final CheckersBoard board = new CheckersBoard(game.position.toText());
		final int depth = level > 0 ? level : Settings.searchDepth;
		Thread worker = new Thread(new Runnable() {
			public void run() {
				MoveSequence best = book;
				if (best == null && legal.size() > 1) {
					synchronized (selector) {
						try {
							selector.sendPosition(board, side == Side.WHITE);
							best = selector.findBestMove(legal, depth);
						} catch (RuntimeException e) {
							selector.evaluator.searching = false;
						}
					}
				}
				final MoveSequence answer = best != null ? best : legal.isEmpty() ? null : legal.get(0);
				handler.post(new Runnable() {
					public void run() {
						if (id == request) onMove.onResult(answer);
					}
				});
			}
		});
		worker.setDaemon(true);
		worker.start();
	}

	/** Drops any answer still pending and stops a running search. */
	@Override
	public void refresh() {
		request++;
		selector.evaluator.cancelled = true;
	}
}
