/*
 * Generates and applies moves for a game where men step forward or sideways and kings slide any
 * distance along rows and columns, with captures mandatory and chained. collectSequences gathers
 * candidate moves, keeps captures over simple moves, and hands each capture to expandSequences.
 * expandSequences applies the capture as a simulation that leaves piece counts alone, asks
 * applyMoveRaw for follow-up captures, recurses into them, then reverts with setPieceState.
 * makeMove applies moves and updates the counts of captured pieces, and undoMove restores them.
 * evaluateResult decides wins and draws from the available moves and the repetition counter.
 */
package app.checkers.engine;

import app.checkers.model.Board;
import app.checkers.model.Cell;
import app.checkers.model.Checker;
import app.checkers.model.Move;
import app.checkers.model.MoveCounter;
import app.checkers.model.MoveFilter;
import app.checkers.model.MoveSequence;
import app.checkers.model.SideAnalysis;
import app.checkers.model.common.GameResult;
import games.checkers.model.MoveType;
import app.checkers.model.common.Position;
import games.checkers.model.Side;
import checkers.game.RuleSet;

import java.util.ArrayList;
import java.util.List;

public class CheckersRules extends RuleSet {

	public CheckersRules(Board sandbox) throws Exception {
		super(sandbox);
	}

	/**
	 * Puts the checker from move.to back on move.from, reversing the shift in applyMoveRaw. With
	 * forward true it also restores counts for the captured checker and the promotion; with false
	 * it changes no counts.
	 */
	public void setPieceState(Move move, boolean forward) {
        // The argument check also runs inside the try, so every failure is rethrown through
        // sneakyThrow without a throws clause.
        try {
		if (move == null) {
			throw new Exception("Argument exception");
		}
		
        // shift checker to it's new cell
		board.cellAt(move.from).setChecker(board.cellAt(move.to).checker);
		board.cellAt(move.to).checker = null;

		if (forward) {
			if (move.promoted) {
				Cell at = board.cellAt(move.from);
				// Unpromotes the piece and moves one count for its side from kings back to men.
				at.checker.king = false;
				if (at.checker.side == Side.WHITE) {
					board.whiteMen += 1;
					board.whiteKings -= 1;
				} else {
					board.blackMen += 1;
					board.blackKings -= 1;
				}
			}
			if (move.type == MoveType.BeatMove) {
				Cell at = board.cellAt(move.captured);
				// The captured checker is put back by direct assignment from move.capturedChecker,
				// and the count for its side and rank rises again, mirroring the decrement in
				// applyMoveRaw.
				at.checker = move.capturedChecker;
				if (at.checker.side == Side.WHITE) {
					if (at.checker.king) {
						board.whiteKings += 1;
					} else {
						board.whiteMen += 1;
					}
				} else {
					if (at.checker.king) {
						board.blackKings += 1;
					} else {
						board.blackMen += 1;
					}
				}
			}
		} else {
			// demote if promoted
			if (move.promoted) {
				// This branch follows simulated moves from expandSequences, which changed no
				// counts, so only the king flag and the captured piece are put back.
				Checker checker = board.cellAt(move.from).checker;
                if (checker == null)
                    throw new Exception("Checker is null.");
				checker.king = false;
			}
			// restore captured checker
			if (move.type == MoveType.BeatMove) {
				board.cellAt(move.captured).placeChecker(move.capturedChecker);
			}
		}

        } catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
	}

	/**
	 * Returns a BeatMove only when end is on the board, the enemy cell holds a checker of the
	 * other side and end is empty; otherwise it returns null. Example: start (2,2), enemy (3,2)
	 * and end (4,2), with an opposing checker on (3,2) and (4,2) free, yields a capture.
	 */
	@Override
	public Move createCaptureMove(Side side, Position start, Position enemy, Position end) {
		if (board.isOnBoard(end)) {
			if (board.cells[enemy.y][enemy.x].checker != null && board.cells[end.y][end.x].checker == null) {
				if (board.cells[enemy.y][enemy.x].checker.getOpponentSide() == side) {
					return new Move(board, start, end, MoveType.BeatMove, enemy);
				}
			}
		}
		return null;
	}

	/**
	 * Tests the three single jumps a man has: forward along the side's direction sign, and to the
	 * left and right; there is no backward capture. A direction is skipped when exclude reports it
	 * as excluded, so the result holds zero to three moves. For a side whose direction is -1, a
	 * forward jump goes from y to y-2 over y-1.
	 */
	@Override
	public List<Move> generateCaptureMoves(Cell cell, Side side, MoveFilter exclude) {

		List<Move> result = new ArrayList<Move>();

		// each direction is tested using common code
		int sign = board.stateOf(side).direction;
		// detect forward capture
		if (exclude==null || !exclude.excludes(0, sign)) {
    		Position end = cell.position.offset(0, sign * 2);
    		Position enemy = cell.position.offset(0, sign);
    		Move move = createCaptureMove(side, cell.position, enemy, end);
    		if (move != null) {
    			result.add(move);
    		}
		}
		// detect left-right capture
		if (exclude==null || !exclude.excludes(1, 0)) {
    		Position end = cell.position.offset(2, 0);
    		Position enemy = cell.position.offset(1, 0);
    		Move move = createCaptureMove(side, cell.position, enemy, end);
    		if (move != null) {
    			result.add(move);
    		}
		}
		if (exclude==null || !exclude.excludes(-1, 0)) {
    		Position end = cell.position.offset(-2, 0);
    		Position enemy = cell.position.offset(-1, 0);
    		Move move = createCaptureMove(side, cell.position, enemy, end);
    		if (move != null) {
    			result.add(move);
    		}
		}
				
		return result;
	}
	
	/**
	 * Walks from start one (offsetX, offsetY) step at a time, adding a simple move for each empty
	 * cell and stopping at the board edge or at the first occupied cell of either side. Example:
	 * from (0,0) with offset (1,0) and a checker on (3,0), it returns moves to (1,0) and (2,0).
	 */
	@Override
	public List<Move> slideMoves(Cell start, int offsetX, int offsetY) {
		List<Move> moves = new ArrayList<Move>();
		Position target = start.position;
		target = new Position(target.x+offsetX, target.y+offsetY);
		while (board.isOnBoard(target)) {
			Cell cell = board.cells[target.y][target.x];
			if (cell.checker != null) {
				// friendly or enemy : no more cells
				break;
			}
			// free
			Move move = new Move(board, start.position, target, MoveType.SimpleMove);
			moves.add(move);
			target = new Position(target.x+offsetX, target.y+offsetY);
		}
		return moves;
	}

	/**
	 * Builds the sequences for side from every movable cell, or from cell alone when it is given.
	 * applyMoveRaw passes a non-null exclude while it looks for follow-up captures, and with one
	 * set no simple moves are produced.
	 */
	public List<MoveSequence> collectSequences(Side side, Cell cell, MoveFilter exclude) throws Exception {
		List<MoveSequence> allsequences = new ArrayList<MoveSequence>();
		List<Cell> fromlist = board.movable;
		if (cell != null) {
			fromlist = new ArrayList<Cell>();
			fromlist.add(cell);
		}
		List<Move> simplemoves = new ArrayList<Move>();
		List<Move> capturemoves = new ArrayList<Move>();
		for (Cell actual : fromlist) {
			if (actual.checker == null) {
				continue;
			}
			if (actual.checker.side != side) {
				continue;
			}
			if (!actual.checker.king) {
				// find simple moves
				int sign = board.stateOf(side).direction;
				// collect beat moves 
				capturemoves.addAll(generateCaptureMoves(actual, side, exclude));
				// capturemoves accumulates across cells, so once any cell has a capture, later men
				// skip simple moves; those would be dropped at the end anyway.
				if (capturemoves.size() == 0 && exclude == null) { 
					// when exclude is set, we do not allow simple moves to happen
					// collect forward and sideways moves
					Position to = actual.position.offset(0, sign);
					if (board.isOnBoard(to)) {
						Cell target = board.cells[to.y][to.x];
						if (target.checker == null) {
							simplemoves.add(new Move(board, actual.position, to, MoveType.SimpleMove));
						}
					}
					to = actual.position.offset(-1, 0);
					if (board.isOnBoard(to)) {
						Cell target = board.cells[to.y][to.x];
						if (target.checker == null) {
							simplemoves.add(new Move(board, actual.position, to, MoveType.SimpleMove));
						}
					}
					to = actual.position.offset(1, 0);
					if (board.isOnBoard(to)) {
						Cell target = board.cells[to.y][to.x];
						if (target.checker == null) {
							simplemoves.add(new Move(board, actual.position, to, MoveType.SimpleMove));
						}
					}
				}
			} else {

				// horizontal move
				if (exclude == null || !exclude.excludes(-1, 0)) {
					// Kings capture at any distance along rows and columns; keepContinuableJumps
					// prefers landings that allow another capture.
					capturemoves.addAll(keepContinuableJumps(side, actual, -1, 0));
				}
				if (exclude == null || !exclude.excludes(1, 0)) {
					capturemoves.addAll(keepContinuableJumps(side, actual, 1, 0));
				}
				// vertical move
				if (exclude == null || !exclude.excludes(0, 1)) {
					capturemoves.addAll(keepContinuableJumps(side, actual, 0, 1));
				}
				if (exclude == null || !exclude.excludes(0, -1)) {
					capturemoves.addAll(keepContinuableJumps(side, actual, 0, -1));
				}

				// A king slides only when no capture has been found so far, from this cell or any
				// earlier one.
				if (capturemoves.size() == 0)
				{
					if (exclude == null) { // when exclude is set, we do not allow simple moves to happen
						simplemoves.addAll(slideMoves(actual, 1, 0));
						simplemoves.addAll(slideMoves(actual, -1, 0));
						simplemoves.addAll(slideMoves(actual, 0, -1));
						simplemoves.addAll(slideMoves(actual, 0, 1));
					}
				}
			}
		}

		// Captures are mandatory: if any exist, all simple moves are dropped.
		List<Move> total = capturemoves.size() > 0 ? capturemoves : simplemoves;
		for (Move move : total) {
			if (move.type == MoveType.SimpleMove) {
				MoveSequence seq = new MoveSequence();
				seq.moves.add(move);
				allsequences.add(seq);
			} else {
				// expandMove applies the capture on the board, follows every continuation and
				// reverts the board, giving one sequence per complete chain.
				List<MoveSequence> expanded = expandMove(move);
				allsequences.addAll(expanded);
			}
		}
		// how this works:
		// generate moves, then expand every move, collect result
		if (allsequences.size() > 0) {
			// Checking only the first move is enough, because total holds either only captures or
			// only simple moves.
			if (allsequences.get(0).moves.get(0).type == MoveType.BeatMove) {
				pruneSequences(allsequences);
			}
		}
        return allsequences;
	}

	/**
	 * Scans from `from` along the direction. Empty cells before the first enemy are passed over, a
	 * friendly checker ends the scan, the first enemy becomes the captured position, and each
	 * empty cell after it is a landing; a second checker after the enemy ends the scan. Example:
	 * from (0,3) with offset (1,0), an enemy on (2,3), (3,3) and (4,3) empty and a checker on
	 * (5,3), the landings are (3,3) and (4,3), both capturing (2,3). Reaching the edge without an
	 * enemy gives an empty list.
	 */
	@Override
	public List<Move> collectJumpTargets(Side player, Cell from, int offsetX, int offsetY) {
		List<Move> moves = new ArrayList<Move>();
		Position target = from.position;
		target = new Position(target.x+offsetX, target.y+offsetY);
		Position beat = null;
		while (board.isOnBoard(target)) {
			Cell cell = board.cells[target.y][target.x];
			if (cell.checker != null && cell.checker.side == player) {
				// friendly detected : no more cells
				break;
			}
			if (beat == null) {
				if (cell.checker != null && cell.checker.getOpponentSide() == player) {
					beat = target;
				}
			} else {
				if (cell.checker != null) {
					// second checker, return
					return moves;
				}
				// free
				Move move = new Move(board, from.position, target, MoveType.BeatMove, beat);
				moves.add(move);
			}
			target = new Position(target.x+offsetX, target.y+offsetY);
		}
		return moves;
	}

	/**
	 * Keeps the landings from collectJumpTargets from which the king could capture again, going
	 * straight on or turning either perpendicular way; reversing is not tested. If no landing
	 * continues, all landings are returned, so a single capture still counts. The look-ahead runs
	 * on the unchanged board, with the captured checker still in place. An offset other than the
	 * four unit steps finds no continuation.
	 */
	@Override
	public List<Move> keepContinuableJumps(Side player, Cell from, int offsetX, int offsetY) {
		List<Move> captures = collectJumpTargets(player, from, offsetX, offsetY);
		List<Move> result = new ArrayList<Move>();
		for (Move move : captures) {
			Cell landing = board.cellAt(move.to);
			// check if jump has a continuation
			boolean hasContinuation = false;
			List<Move> nextMoves = new ArrayList<Move>();
			if ((offsetX == -1 && offsetY == 0)) { // continue along -x and both vertical directions
				nextMoves = collectJumpTargets(player, landing, -1, 0);
				nextMoves.addAll(collectJumpTargets(player, landing, 0, 1));
				nextMoves.addAll(collectJumpTargets(player, landing, 0, -1));
			} else if ((offsetX == 1 && offsetY == 0)) { // continue along +x and both vertical directions
				nextMoves = collectJumpTargets(player, landing, 1, 0);
				nextMoves.addAll(collectJumpTargets(player, landing, 0, 1));
				nextMoves.addAll(collectJumpTargets(player, landing, 0, -1));
			} else if ((offsetX == 0 && offsetY == -1)) { // continue along -y and both horizontal directions
				nextMoves = collectJumpTargets(player, landing, 0, -1);
				nextMoves.addAll(collectJumpTargets(player, landing, 1, 0));
				nextMoves.addAll(collectJumpTargets(player, landing, -1, 0));
			} else if ((offsetX == 0 && offsetY == 1)) { // continue along +y and both horizontal directions
				nextMoves = collectJumpTargets(player, landing, 0, 1);
				nextMoves.addAll(collectJumpTargets(player, landing, 1, 0));
				nextMoves.addAll(collectJumpTargets(player, landing, -1, 0));
			}
			hasContinuation = nextMoves.size() > 0;

			if (hasContinuation) {
				result.add(move);
			}
		}
		if (result.size() > 0) {
			return result;
		}
		return captures;
	}

	/**
	 * Applies the move for real and updates counts for captured pieces; updateState is passed as
	 * chainStart, so when it is true the result lists follow-up captures, or null when the chain
	 * ends.
	 */
	@Override
	public List<Move> makeMove(Move move, boolean updateState) throws Exception {
		return applyMoveRaw(move, updateState, true);
	}

	/**
	 * Reverses a makeMove, counts included, and relies on the same Move object, whose
	 * capturedChecker and promoted fields drive the restore.
	 */
	@Override
	public void undoMove(Move move) {
		setPieceState(move, true);
	}

	@Override
	public List<MoveSequence> expandMove(Move move) throws Exception {
		return expandSequences(move);
	}

	@Override
	public List<MoveSequence> generateSequences(Side side) throws Exception {
        return collectSequences(side, null, null);
	}

	/**
	 * A checked exception from collectSequences is wrapped in a RuntimeException with a fixed
	 * message, and the sequences are then turned into moves by toMoves.
	 */
	@Override
	public List<Move> generateMoves(Side side, Cell cell, MoveFilter filter) {
        List<MoveSequence> seq = null;
        try
        {
		    seq = collectSequences(side, cell, filter);
        } catch (Exception e) { throw new RuntimeException("Something bad in getting moves"); }
		return toMoves(seq);
	}

	/**
	 * Moves the checker and, for a capture, empties the captured cell. With isReal true, the count
	 * for the captured piece drops and a promoted move crowns through promote. With false, counts
	 * stay untouched and the move must be reverted with setPieceState(move, false). After a
	 * capture with chainStart true, it returns the follow-up captures from the landing cell;
	 * otherwise it returns null.
	 */
	public List<Move> applyMoveRaw(Move move, boolean chainStart, boolean isReal) throws Exception {
        if (move == null) throw new Exception();
		switch (move.type) {
			case BeatMove: {
				if (isReal) {
					// shift checker to it's new cell
					board.cellAt(move.to).setChecker(board.cellAt(move.from).checker);
					board.cellAt(move.from).checker = null;

					Cell at = board.cellAt(move.captured);
                    Checker checker = at.checker;
					// The count drops by the captured piece's rank, e.g. taking a black king
					// lowers blackKings by one.
					if (checker != null) {
						if (checker.side == Side.WHITE) {
							if (checker.king) {
								board.whiteKings -= 1;
							} else {
								board.whiteMen -= 1;
							}
						} else {
							if (checker.king) {
								board.blackKings -= 1;
							} else {
								board.blackMen -= 1;
							}
						}
					}
					// clear captured cell
					at.checker = null;
					if (move.promoted) {
						board.cellAt(move.to).promote(board);
					}
				} else {
					// shift checker to it's new cell
					board.cellAt(move.to).setChecker(board.cellAt(move.from).checker);
					board.cellAt(move.from).checker = null;
					// clear captured cell
					board.cellAt(move.captured).checker = null;
					if (move.promoted) {
						board.cellAt(move.to).demote();
					}
				}

				// A promotion ends the chain. Otherwise the captured cell is already empty, so it
				// can neither be jumped again nor block the search, and the non-null MoveFilter
				// keeps simple moves out of the result.
				if (chainStart) {
					if (move.promoted) {
						return null;
					}
					// look for further captures from the landing cell
					List<Move> nextBeats = generateMoves(
							board.cellAt(move.to).checker.side, board.cellAt(move.to), new MoveFilter(move));
					// An empty continuation falls through to the final return, so it is reported
					// as null.
					if (nextBeats.size() != 0) {
						if (nextBeats.size() > 0) {
							if (nextBeats.get(0).type == MoveType.SimpleMove) {
								return null;
							}
						}
						return nextBeats;
					}
				}

				break;
			}
			case SimpleMove: {
				// shift checker to it's new cell
				board.cellAt(move.to).setChecker(board.cellAt(move.from).checker);
				board.cellAt(move.from).checker = null;
				// A simple move shifts the piece and never continues; a promotion is applied by
				// promote when the move is real and by demote when it is simulated.
				if (move.promoted) {
					Cell cell = board.cellAt(move.to);
					if (isReal) {
						cell.promote(board);
					} else {
						cell.demote();
					}
				}
				break;
			}
			default:
				// undefined action :d
				throw new Exception();
		}
		return null;
	}

	/**
	 * Decides the outcome for the side to move: a side with no moves loses, e.g. Black without
	 * moves gives WhitesWin. While a capture is available the game stays undecided and no draw
	 * rule is checked. Otherwise three or more repetitions, counter.size() above 333 while
	 * board.state is -1, or a single piece on each side give a draw.
	 */
	@Override
	public GameResult evaluateResult(List<Move> allMoves, Side player, MoveCounter counter) {
		if (allMoves.size() == 0) {
			if (player == Side.BLACK) { return GameResult.WhitesWin; }
			else if (player == Side.WHITE) { return GameResult.BlacksWin; }
		}
	
		if (allMoves.get(0).type == MoveType.BeatMove) {
			return GameResult.Undefined;
		}
		
		int repeatCount = counter.repeatCount();
		board.repeatCount = repeatCount;
		if (repeatCount >= 3) {
			return GameResult.Draw;
		}
		
		SideAnalysis whiteMobility = new SideMobility(board, Side.WHITE);
		SideAnalysis blackMobility = new SideMobility(board, Side.BLACK);
		
		// draw by move limit
		if (board.state == -1) {
			if (counter.size() > 333) {
				return GameResult.Draw;
			}
		}

		if (whiteMobility.pieces == 1 && blackMobility.pieces == 1) {
			return GameResult.Draw;
		}
		return GameResult.Undefined;
	}

	/**
	 * Expands a capture into all complete chains: it applies the move as a simulation, recurses
	 * into each follow-up capture, puts this move in front of every resulting sequence, then
	 * reverts the move. Example: if A has follow-ups B, which ends, and C, which continues with D,
	 * the result is [A,B] and [A,C,D]; with no follow-up it is just [A].
	 */
	public List<MoveSequence> expandSequences(Move move) throws Exception {
		List<MoveSequence> result = new ArrayList<MoveSequence>();
		List<Move> children = null;
		// A promoting capture is first tried as unpromoted, because applyMoveRaw ends a chain on
		// promotion. If a continuation exists the flag stays false, so the piece crosses the
		// promotion row mid-chain without being crowned.
		if (move.promoted) {
			// promotion is kept only when the capture chain ends here
			move.promoted = false;
			children = applyMoveRaw(move, true, false);
			if (children == null || children.size() == 0) {
				move.promoted = true;
			}
		} else {
			children = applyMoveRaw(move, true, false);
		}
		if (children != null) {
			for (Move test : children) {
				List<MoveSequence> expanded = expandSequences(test);
				for (MoveSequence moves : expanded) {
					MoveSequence fullSequence = new MoveSequence();
					fullSequence.moves.add(move);
					fullSequence.moves.addAll(moves.moves);
					result.add(fullSequence);
				}
			}
		} else {
			result.add(new MoveSequence(move));
		}
		
		// The revert must come after the children are expanded, since they were generated on the
		// board with this move applied.
		setPieceState(move, false);
		return result;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the throwable propagates as it is, checked or
		// not; the RuntimeException return type only lets callers write throw, and the method
		// never returns normally.
		throw (T) thrown;
	}
}
