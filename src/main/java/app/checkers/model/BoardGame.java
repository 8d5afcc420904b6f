package app.checkers.model;

import app.checkers.model.common.GameResult;
import board.engine.game.GameState;
import board.engine.game.GameStatus;
import checkers.game.RuleSet;
import games.checkers.model.Side;

import java.util.ArrayList;
import java.util.List;

/** A game played step by step under {@link #rules} on {@link #position}. */
public class BoardGame extends GameState {
	public RuleSet rules;
	public Board position;
	public Player white, black, activePlayer;
	public MoveCounter history = new MoveCounter();
	public Side firstSide = Side.WHITE;
	public GameResult result = GameResult.Undefined;
	/** Continuation steps of the chain in progress; null at the start of a turn. */
	List<Move> pending;
	/** The value of pending before each recorded move. */
	List<List<Move>> pendingBefore = new ArrayList<List<Move>>();

	public BoardGame(BoardBase board, Player white, Player black) throws Exception {
		if (board == null)
			throw new Exception("Argument exception");
		position = board;
		this.white = white;
		this.black = black;
		activePlayer = white;
		history.start(board);
		status = GameStatus.Started;
	}

	public Player playerOf(Side side) {
		return side == Side.WHITE ? white : black;
	}

	public void setFirstSide(Side side) {
		firstSide = side;
		activePlayer = playerOf(side);
	}

	/** Legal next steps of the active player (longest-capture rule applied). */
	public List<Move> nextSteps() throws Exception {
		if (pending != null)
			return pending;
		return rules.generateMoves(activePlayer.side, null, null);
	}

	public boolean isTurnEnded() {
		return pending == null;
	}

	/** Applies one legal step (matched by its squares) and ends the turn when the chain is over. */
	public void makeMove(Move step) throws Exception {
		if (status == GameStatus.Ended)
			throw new Exception("Game over");
		List<Move> legal = nextSteps();
		if (!legal.contains(step))
			step = rules.findMove(legal, step.from, step.to);
		if (step == null)
			throw new Exception("Illegal move");
		pendingBefore.add(pending);
		List<Move> next = rules.makeMove(step, true);
		pending = next == null || next.isEmpty() ? null : next;
		history.add(step, position);
		if (pending == null) {
			activePlayer = playerOf(step.side.opposite());
			result = rules.evaluateResult(nextSteps(), activePlayer.side, history);
			if (result != GameResult.Undefined)
				status = GameStatus.Ended;
		}
	}

	public void play(MoveSequence sequence) throws Exception {
		for (Move step : sequence.moves)
			makeMove(step);
	}

	/** Replays a saved history on this game; throws on a move that is not legal. */
	public void replay(MoveCounter saved) throws Exception {
		for (Move step : saved.moveList)
			makeMove(step);
	}

	/** Takes back the last step; the turn goes back to its mover. */
	public void undoMove() {
		if (history.size() == 0)
			return;
		Move last = history.getLastMove();
		rules.undoMove(last);
		history.removeLast();
		pending = pendingBefore.remove(pendingBefore.size() - 1);
		activePlayer = playerOf(last.side);
		result = GameResult.Undefined;
		status = GameStatus.Started;
	}

	/** Takes back the last mover's turn, and the one before when that leaves the AI to move. */
	public void undoTurn() {
		undoSide();
		if (!activePlayer.isHuman)
			undoSide();
	}

	private void undoSide() {
		if (history.size() == 0)
			return;
		Side side = history.getLastMove().side;
		while (history.size() > 0 && history.getLastMove().side == side)
			undoMove();
	}

	@Override
	public Snapshot snapshot() {
		Snapshot snapshot = new Snapshot();
		snapshot.board = history.boardData.get(0);
		snapshot.firstSide = firstSide;
		snapshot.mySide = white.isHuman || !black.isHuman ? Side.WHITE : Side.BLACK;
		return snapshot;
	}
}
