package app.checkers.engine;

import app.checkers.model.common.GameResult;
import games.checkers.model.MoveType;
import app.checkers.model.common.Position;
import games.checkers.model.Side;
import app.checkers.model.Board;
import app.checkers.model.Cell;
import app.checkers.model.Checker;
import app.checkers.model.Move;
import app.checkers.model.MoveCounter;
import app.checkers.model.MoveFilter;
import app.checkers.model.MoveSequence;
import app.checkers.model.SideAnalysis;
import checkers.rules.CheckersRules;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules set for draughts with orthogonal moves and captures.
 */
public class DraughtsRules extends CheckersRules {
    /**
     * Generates move sequences for a position of given side.
     */
    @Override
    public List<MoveSequence> generateSequences(Side side) throws Exception {
        return getMoveSequences(side, null, null);
    }

    /**
     * Collects jumps in a direction, preferring those that can be continued.
     * @param side Side of jumping checker.
     * @param cell Jumping piece.
     * @param dx Direction increment x.
     * @param dy Direction increment y.
     * @return Continuable jumps, or all jumps if none can be continued.
     */
    @Override
    public List<Move> keepContinuableJumps(Side side, Cell cell, int dx, int dy) {
        // Each jump is kept only if a further jump follows from it in the same direction or either
        // perpendicular one. The direction straight back is never tried.
        List<Move> jumps = collectJumpTargets(side, cell, dx, dy), filtered = new ArrayList<Move>();
        for (Move jump : jumps) {
            Cell landing = board.cellAt(jump.to);
            List<Move> next = new ArrayList<Move>();
            if (dx == -1 && dy == 0) {
                next.addAll(collectJumpTargets(side, landing, -1, 0));
                next.addAll(collectJumpTargets(side, landing, 0, 1));
                next.addAll(collectJumpTargets(side, landing, 0, -1));
            } else if (dx == 1 && dy == 0) {
                next.addAll(collectJumpTargets(side, landing, 1, 0));
                next.addAll(collectJumpTargets(side, landing, 0, 1));
                next.addAll(collectJumpTargets(side, landing, 0, -1));
            } else if (dx == 0 && dy == -1) {
                next.addAll(collectJumpTargets(side, landing, 0, -1));
                next.addAll(collectJumpTargets(side, landing, 1, 0));
                next.addAll(collectJumpTargets(side, landing, -1, 0));
            } else if (dx == 0 && dy == 1) {
                next.addAll(collectJumpTargets(side, landing, 0, 1));
                next.addAll(collectJumpTargets(side, landing, 1, 0));
                next.addAll(collectJumpTargets(side, landing, -1, 0));
            }
            // A single further jump in any of the three directions is enough to keep this jump.
            if (next.size() > 0) filtered.add(jump);
        }
        // When no jump can be continued, all jumps are returned, so a lone final capture is never
        // lost.
        if (filtered.size() > 0) return filtered;
        return jumps;
    }

    /**
     * Generates simple moves or captures from a cell matching generation filter.
     */
    @Override
    public List<Move> generateMoves(Side side, Cell cell, MoveFilter filter) {
        List<MoveSequence> sequences = null;
        try {
            // An exception while expanding is swallowed and leaves sequences null for toMoveList.
            sequences = getMoveSequences(side, cell, filter);
        } catch (Exception ignored) {
        }
        return toMoves(sequences);
    }

    /**
     * Expands a jump move into matching sequence of moves.
     */
    @Override
    public List<MoveSequence> expandMove(Move move) throws Exception {
        return expandSequence(move);
    }

    /**
     * Builds all possible jump sequences from {@code move} without real board changes.
     *
     * @param move starting move to expand
     * @return list of move sequences
     * @throws Exception if making the move fails
     */
    public List<MoveSequence> expandSequence(Move move) throws Exception {
        List<MoveSequence> sequences = new ArrayList<MoveSequence>();
        List<Move> nextMoves = null;
        // The continuation search in makeMove(Move, boolean) is skipped for promoted moves, so
        // the flag is cleared first. It is set back only when no continuation turns up.
        if (move.promoted) {
            move.promoted = false;
            nextMoves = makeMoveChain(move);
            if (nextMoves == null || nextMoves.size() == 0) move.promoted = true;
        } else {
            nextMoves = makeMoveChain(move);
        }
        // A null result means the sequence ends with this move.
        if (nextMoves != null) {
            for (Move next : nextMoves) {
                // Every continuation is expanded recursively, and each of its sequences gets this
                // move as a prefix. One capture can therefore yield several sequences.
                List<MoveSequence> suffixes = expandSequence(next);
                for (MoveSequence following : suffixes) {
                    MoveSequence fullSequence = new MoveSequence();
                    fullSequence.moves.add(move);
                    fullSequence.moves.addAll(following.moves);
                    sequences.add(fullSequence);
                }
            }
        } else {
            sequences.add(new MoveSequence(move));
        }
        // Reached on every path, so the board is back to its entry state, as "without real board
        // changes" requires.
        undoMove(move);
        return sequences;
    }

    /**
     * Returns list of simple moves in given direction for a king-like piece.
     *
     * @return list of slide moves
     */
    @Override
    public List<Move> slideMoves(Cell cell, int dx, int dy) {
        List<Move> moves = new ArrayList<Move>();
        int x = cell.position.x, y = cell.position.y;
        Position target = new Position(x + dx, y + dy);
        // Collects every empty cell up to, but not including, the first occupied cell or the board
        // edge.
        while (board.isOnBoard(target)) {
            if (board.cells[target.y][target.x].checker != null) break;
            moves.add(new Move(board, cell.position, target, MoveType.SimpleMove));
            x = target.x;
            y = target.y;
            target = new Position(x + dx, y + dy);
        }
        return moves;
    }

    /**
     * Collects all move sequences possible in the current position; captures take precedence.
     *
     * @param side side to move
     * @param cell optional source cell to restrict search to
     * @param filter optional move filter
     * @return list of move sequences
     * @throws Exception if a move cannot be expanded
     */
    public List<MoveSequence> getMoveSequences(Side side, Cell cell, MoveFilter filter) throws Exception {
        List<MoveSequence> sequences = new ArrayList<MoveSequence>();
        List<Cell> pieces = board.movable;
        // With a source cell given, only that cell is searched instead of all board pieces.
        if (cell != null) {
            pieces = new ArrayList<Cell>();
            pieces.add(cell);
        }
        List<Move> simpleMoves = new ArrayList<Move>();
        List<Move> captureMoves = new ArrayList<Move>();
        for (Cell pieceCell : pieces) {
            Checker piece = pieceCell.checker;
            if (piece != null && piece.side == side) {
                // A man steps one cell forward or sideways, never backward. Its captures use the
                // same three directions.
                if (!piece.king) {
                    int dy = board.stateOf(side).direction;
                    captureMoves.addAll(generateCaptureMoves(pieceCell, side, filter));
                    // captureMoves accumulates over all pieces. Once any earlier piece has a
                    // capture, no simple moves are built for later pieces. With a filter set, only
                    // captures are sought.
                    if (captureMoves.size() == 0 && filter == null) {
                        Position target = pieceCell.position.offset(0, dy);
                        if (board.isOnBoard(target) && board.cells[target.y][target.x].checker == null) {
                            simpleMoves.add(new Move(board, pieceCell.position, target, MoveType.SimpleMove));
                        }
                        target = pieceCell.position.offset(-1, 0);
                        if (board.isOnBoard(target) && board.cells[target.y][target.x].checker == null) {
                            simpleMoves.add(new Move(board, pieceCell.position, target, MoveType.SimpleMove));
                        }
                        target = pieceCell.position.offset(1, 0);
                        if (board.isOnBoard(target) && board.cells[target.y][target.x].checker == null) {
                            simpleMoves.add(new Move(board, pieceCell.position, target, MoveType.SimpleMove));
                        }
                    }
                } else {
                    // A direction is searched only when there is no filter or filter.allows
                    // returns false for it. The same test is used in generateCaptureMoves.
                    if (filter == null || !filter.excludes(-1, 0)) {
                        captureMoves.addAll(keepContinuableJumps(side, pieceCell, -1, 0));
                    }
                    if (filter == null || !filter.excludes(1, 0)) {
                        captureMoves.addAll(keepContinuableJumps(side, pieceCell, 1, 0));
                    }
                    if (filter == null || !filter.excludes(0, 1)) {
                        captureMoves.addAll(keepContinuableJumps(side, pieceCell, 0, 1));
                    }
                    if (filter == null || !filter.excludes(0, -1)) {
                        captureMoves.addAll(keepContinuableJumps(side, pieceCell, 0, -1));
                    }
                    // Slides are gathered only while no capture has been found so far.
                    if (captureMoves.size() == 0 && filter == null) {
                        simpleMoves.addAll(slideMoves(pieceCell, 1, 0));
                        simpleMoves.addAll(slideMoves(pieceCell, -1, 0));
                        simpleMoves.addAll(slideMoves(pieceCell, 0, -1));
                        simpleMoves.addAll(slideMoves(pieceCell, 0, 1));
                    }
                }
            }
        }
        // If any capture exists, simple moves are discarded entirely, so capturing is compulsory.
        for (Move move : captureMoves.size() > 0 ? captureMoves : simpleMoves) {
            if (move.type == MoveType.SimpleMove) {
                MoveSequence sequence = new MoveSequence();
                sequence.moves.add(move);
                sequences.add(sequence);
            } else {
                sequences.addAll(expandMove(move));
            }
        }
        // The list holds either only captures or only simple moves, so the first move's type
        // stands for all of them.
        if (sequences.size() > 0 && sequences.get(0).moves.get(0).type == MoveType.BeatMove) {
            pruneSequences(sequences);
        }
        return sequences;
    }

    /**
     * Makes a move and optionally returns any available continuation moves.
     *
     * @param move move to make
     * @param collectNext whether to search for follow-up moves
     * @return list of follow-up moves or {@code null}
     * @throws Exception if the move is null or of an unknown type
     */
    @Override
    public List<Move> makeMove(Move move, boolean collectNext) throws Exception {
        if (move == null) throw new Exception("Argument exception");
        switch (move.type) {
            case BeatMove:
                board.cellAt(move.to).setChecker(board.cellAt(move.from).checker);
                board.cellAt(move.from).checker = null;
                board.cellAt(move.captured).checker = null;
                if (move.promoted) {
                    board.cellAt(move.to).promote();
                }
                // Follow-up moves are searched only on request and never after a promotion.
                if (collectNext && !move.promoted) {
                    MoveFilter filter = new MoveFilter(move);
                    List<Move> moves = generateMoves(board.cellAt(move.to).checker.side,
                            board.cellAt(move.to), filter);

                    // Simple moves do not count as a continuation. Returning null ends the capture
                    // sequence in expandSequence.
                    if (moves.size() == 0 || (moves.size() > 0 && moves.get(0).type == MoveType.SimpleMove)) {
                        moves = null;
                    }
                    return moves;
                }
                return null;
            case SimpleMove:
                board.cellAt(move.to).setChecker(board.cellAt(move.from).checker);
                board.cellAt(move.from).checker = null;
                if (move.promoted) {
                    board.cellAt(move.to).promote();
                }
                return null;
        }
        // Reached only for move types other than BeatMove and SimpleMove.
        throw new Exception();
    }

    /**
     * Evaluates a game result for the current board state.
     *
     * @param moves list of available moves
     * @param side playing side
     * @param moveCounter helper for repetition and history detection
     * @return current {@link GameResult}
     */
    @Override
    public GameResult evaluateResult(List<Move> moves, Side side, MoveCounter moveCounter) {
        // With no moves available, the side to move loses.
        if (moves.size() == 0) {
            if (side == Side.BLACK) return GameResult.WhitesWin;
            if (side == Side.WHITE) return GameResult.BlacksWin;
        }
        // While a capture is pending, no draw is declared.
        if (moves.get(0).type == MoveType.BeatMove) {
            return GameResult.Undefined;
        }
        int repetitions = moveCounter.repeatCount();
        board.repeatCount = repetitions;
        // The position count is also stored on the board, and three or more repetitions are a
        // draw.
        if (repetitions >= 3) return GameResult.Draw;
        SideAnalysis whiteScore = new SideMobility(board, Side.WHITE), blackScore = new SideMobility(board, Side.BLACK);
        if (board.state == -1) {
            if (moveCounter.size() > 333) return GameResult.Draw;
        }
        // One piece on each side is a draw.
        if (whiteScore.pieces == 1 && blackScore.pieces == 1) return GameResult.Draw;
        return GameResult.Undefined;
    }

    /**
     * Collects jump targets beyond an opponent piece in a given direction.
     *
     * @param side side of the jumping piece
     * @param cell piece to jump
     * @param dx horizontal direction
     * @param dy vertical direction
     * @return list of jump moves
     */
    @Override
    public List<Move> collectJumpTargets(Side side, Cell cell, int dx, int dy) {
        List<Move> nextMoves = new ArrayList<Move>();
        int x = cell.position.x, y = cell.position.y;
        Position target = new Position(x + dx, y + dy), beatCell = null;
        // Walks the ray until an own piece or the edge. Empty cells before the first opponent
        // piece are passed over. After it, each empty cell is a landing square until the next
        // piece. Example: from x=0 with an opponent at 3, empty cells 4 and 5 and a piece at 6,
        // the landings are 4 and 5, both capturing 3.
        while (board.isOnBoard(target)) {
            if (board.cells[target.y][target.x].checker != null && board.cells[target.y][target.x].checker.side == side)
                break;
            if (beatCell == null) {
                if (board.cells[target.y][target.x].checker != null && board.cells[target.y][target.x].checker.getOpponentSide() == side) {
                    beatCell = target;
                }
            } else {
                if (board.cells[target.y][target.x].checker != null) break;
                nextMoves.add(new Move(board, cell.position, target, MoveType.BeatMove, beatCell));
            }
            x = target.x;
            y = target.y;
            target = new Position(x + dx, y + dy);
        }
        return nextMoves;
    }

    /**
     * Constructor.
     * @param board Board.
     */
    public DraughtsRules(Board board) throws Exception {
        super(board);
    }

    /**
     * Returns jump destination if the capture is valid for the given side.
     *
     * @param side side of the attacker
     * @param from source cell
     * @param over captured cell
     * @param to destination cell
     * @return generated move or {@code null}
     */
    @Override
    public Move createCaptureMove(Side side, Position from, Position over, Position to) {
        // Only `to` is bounds-checked. `over` lies between `from` and `to`, so it is on the board
        // whenever they are. Null means no capture.
        if (board.isOnBoard(to)) {
            if (board.cells[over.y][over.x].checker != null && board.cells[to.y][to.x].checker == null &&
                    board.cells[over.y][over.x].checker.getOpponentSide() == side) {
                return new Move(board, from, to, MoveType.BeatMove, over);
            }
        }
        return null;
    }

    /**
     * Generates all capture moves for a piece using board cells.
     *
     * @param cell source cell
     * @param side side to move
     * @param filter optional move filter
     * @return list of capture moves
     */
    @Override
    public List<Move> generateCaptureMoves(Cell cell, Side side, MoveFilter filter) {
        List<Move> moves = new ArrayList<Move>();
        int dy = board.stateOf(side).direction;
        // A man captures by jumping the adjacent cell and landing two cells away: forward, right
        // or left, never backward.
        if (filter == null || !filter.excludes(0, dy)) {
            Position landing = cell.position.offset(0, dy * 2);
            Position beatCell = cell.position.offset(0, dy);
            Move move = createCaptureMove(side, cell.position, beatCell, landing);
            if (move != null) moves.add(move);
        }
        if (filter == null || !filter.excludes(1, 0)) {
            Position landing = cell.position.offset(2, 0);
            Position beatCell = cell.position.offset(1, 0);
            Move move = createCaptureMove(side, cell.position, beatCell, landing);
            if (move != null) moves.add(move);
        }
        if (filter == null || !filter.excludes(-1, 0)) {
            Position landing = cell.position.offset(-2, 0);
            Position beatCell = cell.position.offset(-1, 0);
            Move move = createCaptureMove(side, cell.position, beatCell, landing);
            if (move != null) moves.add(move);
        }
        return moves;
    }
}
