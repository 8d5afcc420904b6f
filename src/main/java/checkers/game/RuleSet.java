/*
 * Defines the contract that concrete rule variants fill in: generating moves, sequences and
 * captures, and making and undoing single moves on the shared board. The concrete helpers here
 * build on those abstract steps. Sequences are applied front to back and undone back to front, so
 * a subclass's undoMove must exactly reverse its makeMove. pruneSequences and toMoves reduce
 * generated sequences to the longest ones and then to their distinct first steps.
 */
package checkers.game;

import app.checkers.model.Board;
import app.checkers.model.Cell;
import app.checkers.model.Move;
import app.checkers.model.MoveCounter;
import app.checkers.model.MoveFilter;
import app.checkers.model.MoveSequence;
import app.checkers.model.common.GameResult;
import app.checkers.model.common.Position;
import games.checkers.model.Side;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** Move generation and application on a board; a Move goes from {@code from} to {@code to}. */
public abstract class RuleSet {
	public Board board;

	public RuleSet() {
	}

	/**
	 * Rejects a null board; the no-argument constructor instead leaves board null for later
	 * assignment.
	 */
	public RuleSet(Board board) throws Exception {
		if (board == null)
			throw new Exception("Argument exception");
		this.board = board;
	}

	public abstract GameResult evaluateResult(List<Move> moves, Side side, MoveCounter counter);

	public abstract List<Move> generateMoves(Side side, Cell cell, MoveFilter filter);

	public abstract List<MoveSequence> generateSequences(Side side) throws Exception;

	public abstract List<MoveSequence> expandMove(Move move) throws Exception;

	/** Applies the move; with the flag, returns the chain's continuation steps or null. */
	public abstract List<Move> makeMove(Move move, boolean fetchChain) throws Exception;

	/** Takes the move back. */
	public abstract void undoMove(Move move);

	public abstract Move createCaptureMove(Side side, Position start, Position captured, Position landing);

	public abstract List<Move> generateCaptureMoves(Cell cell, Side side, MoveFilter filter);

	public abstract List<Move> slideMoves(Cell cell, int dx, int dy);

	public abstract List<Move> collectJumpTargets(Side side, Cell cell, int dx, int dy);

	public abstract List<Move> keepContinuableJumps(Side side, Cell cell, int dx, int dy);

	public Move findMove(List<Move> moves, Position start, Position landing) {
		// Returns the first move whose two endpoints match by Position.matches, or null when none
		// does.
		for (Move move : moves)
			if (move.from.matches(start) && move.to.matches(landing))
				return move;
		return null;
	}

	public void makeSequence(MoveSequence seq) throws Exception {
		if (seq == null)
			throw new Exception("Argument exception");
		for (Move move : seq.moves)
			makeMove(move, false);
	}

	public void undoSequence(MoveSequence seq) {
		if (seq == null || seq.moves.isEmpty())
			throw new IllegalArgumentException("Argument exception");
		// The copy keeps the sequence's own list in order; undoing last to first restores each
		// intermediate state in reverse.
		List<Move> list = new ArrayList<Move>(seq.moves);
		Collections.reverse(list);
		for (Move move : list)
			undoMove(move);
	}

	public void apply(Move move) throws Exception {
		makeMove(move, false);
	}

	/** Turkish maximum-capture rule: keeps only the longest sequences, in place. */
	public void pruneSequences(List<MoveSequence> sequences) {
		int longest = 0;
		for (MoveSequence seq : sequences)
			longest = Math.max(longest, seq.moves.size());
		// Walking backwards keeps indices valid while removing; e.g. lengths 1, 3, 3 leave only
		// the two of length 3, and an empty list stays empty.
		for (int i = sequences.size() - 1; i >= 0; i--)
			if (sequences.get(i).moves.size() < longest)
				sequences.remove(i);
	}

	/** The first step of each sequence, each object once; null gives an empty list. */
	public List<Move> toMoves(List<MoveSequence> sequences) {
		List<Move> moves = new ArrayList<Move>();
		if (sequences == null)
			return moves;
		// Duplicates are judged by identity, not equals, so equal but distinct Move objects are
		// both kept; each sequence must hold at least one move, since get(0) is unguarded.
		Map<Move, Boolean> seen = new IdentityHashMap<Move, Boolean>();
		for (MoveSequence seq : sequences) {
			Move first = seq.moves.get(0);
			if (seen.put(first, Boolean.TRUE) == null)
				moves.add(first);
		}
		return moves;
	}
}
