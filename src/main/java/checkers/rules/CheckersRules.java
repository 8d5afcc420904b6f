/*
 * Generates, applies and undoes moves on the Board held in the field inherited from RuleSet, and
 * decides when a game ends. generateMoves returns either every capture or, when no capture exists,
 * every quiet move. Men step and jump one square; kings slide and capture at any distance. A
 * capture is expanded into complete chains by applying each jump with makeMove, asking for
 * continuations from the landing square, recursing, and then calling undoMove, which leaves the
 * board as it was. Each applied move therefore needs a matching undo, in reverse order.
 * evaluateResult keeps its repetition and endgame countdown data in fields on the board.
 */
package checkers.rules;

import checkers.analysis.CaptureChecks;
import app.checkers.model.Board;
import app.checkers.model.Cell;
import app.checkers.model.Checker;
import app.checkers.model.Move;
import app.checkers.model.MoveCounter;
import app.checkers.model.MoveFilter;
import app.checkers.model.MoveSequence;
import checkers.game.Phase;
import checkers.game.RuleSet;
import app.checkers.model.common.GameResult;
import games.checkers.model.MoveType;
import app.checkers.model.common.Position;
import games.checkers.model.Side;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rules for a board where capturing is mandatory and kings move any distance. */
public class CheckersRules extends RuleSet {
  /**
   * If the side to move has no moves, the opponent wins. A capture turn returns Undefined.
   * Otherwise the result is Draw after three repetitions, when an endgame countdown runs out, or
   * when the ply limit passes with no rule active. Each call decrements an active countdown, so
   * calling it more than once per move shortens the countdown.
   */
  @Override public GameResult evaluateResult(List<Move> lastMoveSet,
      Side moveSide, MoveCounter moveCounter) {
    boolean draw = true;
    if (lastMoveSet.size() == 0) {
      if (moveSide == Side.BLACK)
        return GameResult.WhitesWin;
      if (moveSide == Side.WHITE)
        return GameResult.BlacksWin;
    }
    // A capture as the first listed move means captures are compulsory this turn, so the method
    // returns before it updates the repetition count or the countdown.
    if (lastMoveSet.get(0).type == MoveType.BeatMove)
      return GameResult.Undefined;
    board.repeatCount = moveCounter.repeatCount();
    // An active rule counts down once per move played; at 0 the game is drawn.
    if (board.state > 0)
      board.state--;
    // With three or more repetitions this block is skipped, draw stays true, and the method
    // returns Draw without checking the endgame rules.
    if (board.repeatCount < 3) {
      SidePair sp = new SidePair(board);
      // Endgame draw rules: state -1 means no rule is active, 0 means no tracking
      if (board.state != 0) {
        // With no rule running, the first pattern that matches, checked in the order L5, L15, L3,
        // starts its countdown. Example: L5 sets state 11, the next eleven calls bring it to 0,
        // and that last call returns Draw.
        if (board.state == -1) {
          if (CaptureChecks.matchesL5(board, sp)) {
            board.state = 11;
            board.forced = true;
            board.phase = Phase.L5;
          } else if (CaptureChecks.matchesL15(board, sp)) {
            board.state = 31;
            board.forced = true;
            board.phase = Phase.L15;
          } else if (CaptureChecks.matchesL3(sp)) {
            board.state = 7;
            board.forced = true;
            board.phase = Phase.L3;
          }
        } else if (board.phase != Phase.L5
            && CaptureChecks.matchesL5(board, sp)) {
          // A rule is already running, and it switches to L5 only when L5 is not the current
          // phase, so the current pattern matching again does not restart its countdown.
          board.state = 11;
          board.forced = true;
          board.phase = Phase.L5;
        } else if (board.phase != Phase.L15
            && CaptureChecks.matchesL15(board, sp)) {
          board.state = 31;
          board.forced = true;
          board.phase = Phase.L15;
        } else if (board.phase != Phase.L3
            && CaptureChecks.matchesL3(sp)) {
          board.state = 7;
          board.forced = true;
          board.phase = Phase.L3;
        } else if (board.phase == Phase.L5) {
          // Under L5, when one side is down to a single king facing three or more enemy kings, the
          // rule is cancelled as soon as that lone king stands off the long diagonal; state
          // returns to -1 and the phase to None.
          boolean kingOffDiagonal = false;
          if (sp.black.menCount() == 0 && (sp.black.total == 1)
              && (sp.white.kings >= 3)) {
            // The checks above leave black with exactly one piece, a king, so the first cell
            // listed is that king's square.
            List<Cell> lst = board.cellsOf(Side.BLACK);
            int x = lst.get(0).position.x;
            int y = lst.get(0).position.y;
            if (!CaptureChecks.onLongDiagonal(x, y)) {
              kingOffDiagonal = true;
            }
          } else if (sp.white.menCount() == 0 && (sp.white.total == 1)
              && (sp.black.kings >= 3)) {
            List<Cell> lst = board.cellsOf(Side.WHITE);
            int x = lst.get(0).position.x;
            int y = lst.get(0).position.y;
            if (!CaptureChecks.onLongDiagonal(x, y)) {
              kingOffDiagonal = true;
            }
          }
          if (kingOffDiagonal) {
            board.state = -1;
            board.phase = Phase.None;
          }
        }
        // Draw needs no active rule and more than 181 plies played.
        draw = board.state == -1
            && moveCounter.size() > 181;
      }
    }
    // draw is still true here when the countdown has just reached 0, when it was already 0, or
    // after three repetitions.
    return draw ? GameResult.Draw : GameResult.Undefined;
  }

  /**
   * Scans one diagonal from cell for a long-range capture and returns one BeatMove for each empty
   * square beyond the first enemy piece. Example: from (0,0) with direction (1,1), with (1,1)
   * empty, an enemy on (2,2), (3,3) and (4,4) empty and a piece on (5,5), it returns landings on
   * (3,3) and (4,4). A friendly piece anywhere on the way ends the scan.
   */
  public List<Move> collectJumpTargets(Side side,
      Cell cell, int dx, int dy) {
    List<Move> lst = new ArrayList<Move>();
    Position captured = null;
    Position adj = new Position(cell.position.x + dx, cell.position.y + dy);
    while (board.isOnBoard(adj)) {
      if ((board.cells[adj.y][adj.x].checker != null)
          && (board.cells[adj.y][adj.x].checker.side == side))
        break;
      // Until the jumped piece is found, empty squares are passed over, and the first enemy piece
      // becomes the captured square.
      if (captured == null) {
        if ((board.cells[adj.y][adj.x].checker == null)
            || (board.cells[adj.y][adj.x].checker.getOpponentSide() != side)) {
          adj = new Position(adj.x + dx, adj.y + dy);
          continue;
        } else
          captured = adj;
      } else {
        // Past the captured piece, any occupied square ends the scan, including a second enemy
        // piece. Two enemy pieces in a row therefore give no landing.
        if (board.cells[adj.y][adj.x].checker != null)
          break;
        lst.add(new Move(board, cell.position, adj,
            MoveType.BeatMove, captured));
      }
      adj = new Position(adj.x + dx, adj.y + dy);
    }
    return lst;
  }

  /**
   * Reverses makeMove for a single move. The piece goes back to from, a promotion is undone, and
   * the checker stored in the move goes back on the captured square. It must run on the board
   * exactly as makeMove left it. SneakyThrows lets the checked exceptions escape without being
   * declared.
   */
  @SneakyThrows
  public void undoMove(Move move) {
    if (move == null)
      throw new Exception("Argument exception");
    board.cellAt(move.from).setChecker(board.cellAt(move.to).checker);
    board.cellAt(move.to).checker = null;
    if (move.promoted) {
      Checker ch = board.cellAt(move.from).checker;
      if (ch == null)
        throw new Exception("Checker is null.");
      ch.king = false;
    }
    if (move.type == MoveType.BeatMove) {
      board.cellAt(move.captured).placeChecker(move.capturedChecker);
    }
  }

  /**
   * Builds a man's short capture over the adjacent square onto the square beyond it. It returns
   * null when either square is off the board, when the middle square holds no enemy piece, or when
   * the landing square is occupied.
   */
  public Move createCaptureMove(Side side, Position pos,
      Position captured, Position finish) {
    if (!board.isOnBoard(captured) || !board.isOnBoard(finish))
      return null;
    if ((board.cells[captured.y][captured.x].checker != null)
        && (board.cells[finish.y][finish.x].checker == null)
        && (board.cells[captured.y][captured.x].checker.getOpponentSide() == side))
      return new Move(board, pos, finish, MoveType.BeatMove,
          captured);
    else
      return null;
  }

  /**
   * Captures are compulsory because beats is shared across all cells: once any piece can capture,
   * later pieces skip quiet moves, and the quiet moves already collected are discarded on return.
   * With a non-null filter only captures are generated, which is how makeMove asks for chain
   * continuations, and an empty list then means there are none.
   */
  @Override public List<Move> generateMoves(Side moveSide,
      Cell filterCell, MoveFilter filter) {
    // Only the cells in board.movable are scanned, or just filterCell when one is given.
    List<Cell> lst = board.movable;
    if (filterCell != null) {
      lst = new ArrayList<Cell>();
      lst.add(filterCell);
    }
    List<Move> results = new ArrayList<Move>();
    List<Move> beats = new ArrayList<Move>();
    for (Cell cell : lst) {
      if ((cell.checker == null) || (cell.checker.side != moveSide))
        continue;
      // Men may capture along all four diagonals, but their quiet steps go one square forward,
      // using the row offset taken from the side's direction.
      if (!cell.checker.king) {
        int dir = board.stateOf(moveSide).direction;
        beats.addAll(generateCaptureMoves(cell, moveSide, filter));
        if (beats.size() == 0 && filter == null) {
          Position finish = cell.position.offset(-1, dir);
          if (board.isOnBoard(finish) && (board.cells[finish.y][finish.x].checker == null)) {
              results.add(new Move(board, cell.position, finish, MoveType.SimpleMove));
            }
          finish = cell.position.offset(1, dir);
          if (board.isOnBoard(finish) && (board.cells[finish.y][finish.x].checker == null)) {
              results.add(new Move(board, cell.position, finish, MoveType.SimpleMove));
            }
        }
      } else {
        // For each diagonal the filter allows, a king keeps only the landing squares from which
        // the capture can go on.
        if (filter == null
            || !filter.excludes(-1, 1)) {
            beats.addAll(keepContinuableJumps(moveSide,
                cell, -1, 1));
          }
        if (filter == null
            || !filter.excludes(-1, -1)) {
            beats.addAll(keepContinuableJumps(moveSide,
                cell, -1, -1));
          }
        if (filter == null || !filter.excludes(1, 1)) {
            beats.addAll(keepContinuableJumps(moveSide,
                cell, 1, 1));
          }
        if (filter == null
            || !filter.excludes(1, -1)) {
            beats.addAll(keepContinuableJumps(moveSide,
                cell, 1, -1));
          }
        // Kings slide only when no capture has been found so far.
        if (beats.size() == 0 && filter == null) {
          results.addAll(slideMoves(cell, 1, -1));
          results.addAll(slideMoves(cell, -1, 1));
          results.addAll(slideMoves(cell, -1, -1));
          results.addAll(slideMoves(cell, 1, 1));
        }
      }
    }
    return beats.size() > 0 ? beats : results;
  }

  /**
   * Applies the move: the piece goes from `from` to `to`, and a capture removes the jumped piece.
   * With fetchChain, returns further captures from the landing square. It returns null when there
   * are none.
   */
  public List<Move> makeMove(Move move, boolean fetchChain) throws Exception {  
    if (move == null)
      throw new Exception("Argument exception");
    switch (move.type) {
      case SimpleMove:
        board.cellAt(move.to).setChecker(board.cellAt(move.from).checker);
        board.cellAt(move.from).checker = null;
        if (move.promoted)
          board.cellAt(move.to).promote();
        break;
      case BeatMove:
        // The captured square is cleared here. undoMove later puts the piece back from
        // move.capturedChecker.
        board.cellAt(move.to).setChecker(board.cellAt(move.from).checker);
        board.cellAt(move.from).checker = null;
        board.cellAt(move.captured).checker = null;
        // Promotion happens before the continuation search, so the chain continues for the piece
        // as it stands after promotion.
        if (move.promoted)
          board.cellAt(move.to).promote();
        if (fetchChain) {
          // The move itself is passed as the filter, which limits the diagonals searched from the
          // landing square.
          List<Move> beats = generateMoves(
            board.cellAt(move.to).checker.side,
            board.cellAt(move.to),
            new MoveFilter(move));
          return (beats.size() == 0)
            || (beats.size() > 0 && beats.get(0).type == MoveType.SimpleMove)
            ? null : beats;
        }
        break;
      default:
        throw new Exception();
    }
    return null;
  }

  /**
   * Lists one quiet move for each empty square along the diagonal and stops at the first occupied
   * square or at the edge. For example, three empty squares followed by a piece give three moves.
   */
  public List<Move> slideMoves(Cell cell, int dx, int dy) {
    List<Move> moves = new ArrayList<Move>();
    Position adj = new Position(cell.position.x + dx, cell.position.y + dy);
    while (board.isOnBoard(adj)) {
      if (board.cells[adj.y][adj.x].checker != null) break;
      moves.add(new Move(board, cell.position, adj, MoveType.SimpleMove));
      adj = new Position(adj.x + dx, adj.y + dy);
    }
    return moves;
  }

  /**
   * Depth-first expansion of a capture into every complete chain. The move is applied, each
   * continuation is expanded recursively on the changed board, and the move is put in front of
   * every chain that comes back. Example: A continues with B or with C, and C then continues with
   * D, giving [A,B] and [A,C,D].
   */
  public List<MoveSequence> expandSequences(Move move,
    boolean stopOnPromote) throws Exception {
    List<MoveSequence> result = new ArrayList<MoveSequence>();
    // With stopOnPromote set, a promoting move ends the sequence here and is neither applied nor
    // undone.
    if (stopOnPromote && move.promoted) {
      result.add(new MoveSequence(move));
      return result;
    }
    List<Move> lst = makeMove(move, true);
    if (lst != null) {
      for (Move nextMove : lst) {
        for (MoveSequence finalSequence : expandSequences(
          nextMove, stopOnPromote)) {
          MoveSequence sequence = new MoveSequence();
          sequence.moves.add(move);
          sequence.moves.addAll(finalSequence.moves);
          result.add(sequence);
        }
      }
    } else {
      result.add(new MoveSequence(move));
    }
    // Every branch has been explored on the changed board, so undoing now gives the caller back
    // the board unchanged.
    undoMove(move);
    return result;
  }

  /**
   * Rejects a null board, because every method here reads and writes this shared board.
   */
  public CheckersRules(Board board) throws Exception {
    if (board == null)
      throw new Exception("Argument exception");
    this.board = board;
  }

  /**
   * Returns the first move in list order whose start and end squares both match, or null when none
   * does.
   */
  @Override public Move findMove(List<Move> moves,
      Position from, Position to) {
    for (Move move : moves) {
      if (move.from.matches(from) && move.to.matches(to))
        return move;
    }
    return null;
  }

  /**
   * Each quiet move becomes a one-move sequence, and each capture is expanded into all of its
   * complete chains. Because generateMoves never mixes captures and quiet moves, the result holds
   * only one kind.
   */
  @Override public List<MoveSequence> generateSequences(
      Side moveSide) throws Exception {
    List<MoveSequence> result = new ArrayList<MoveSequence>();
    for (Move move : generateMoves(moveSide, null, null)) {
      if (move.type == MoveType.SimpleMove) {
        MoveSequence sequence = new MoveSequence();
        sequence.moves.add(move);
        result.add(sequence);
      } else {
        result.addAll(expandMove(move));
      }
    }
    return result;
  }

  /**
   * Filters a king's landing squares on one diagonal. A landing square is kept only if another
   * capture can start from it, either straight on or along the two perpendicular diagonals. If no
   * landing square allows that, all of them are returned, so a capture is never lost.
   */
  public List<Move> keepContinuableJumps(Side side, Cell cell,
      int dx, int dy) {
    List<Move> initialMoves = collectJumpTargets(side, cell, dx, dy);
    List<Move> results = new ArrayList<Move>();
    for (Move initialMove : initialMoves) {
      Cell nextCell = board.cellAt(initialMove.to);
      List<Move> candidates = new ArrayList<Move>();
      // The reverse diagonal is left out: for direction (-1,-1), only (-1,-1), (-1,1) and (1,-1)
      // are scanned from the landing square.
      if (dx == -1 && dy == -1) {
        candidates.addAll(collectJumpTargets(side, nextCell, -1, -1));
        candidates.addAll(collectJumpTargets(side, nextCell, -1, 1));
        candidates.addAll(collectJumpTargets(side, nextCell, 1, -1));
      } else if (dx == 1 && dy == 1) {
        candidates.addAll(collectJumpTargets(side, nextCell, 1, 1));
        candidates.addAll(collectJumpTargets(side, nextCell, -1, 1));
        candidates.addAll(collectJumpTargets(side, nextCell, 1, -1));
      } else if (dx == 1 && dy == -1) {
        candidates.addAll(collectJumpTargets(side, nextCell, 1, -1));
        candidates.addAll(collectJumpTargets(side, nextCell, 1, 1));
        candidates.addAll(collectJumpTargets(side, nextCell, -1, -1));
      } else if (dx == -1 && dy == 1) {
        candidates.addAll(collectJumpTargets(side, nextCell, -1, 1));
        candidates.addAll(collectJumpTargets(side, nextCell, 1, 1));
        candidates.addAll(collectJumpTargets(side, nextCell, -1, -1));
      }
      if (candidates.size() > 0) {
        results.add(initialMove);
      }
    }
    return results.size() > 0 ? results : initialMoves;
  }

  /**
   * Expands a capture into every full chain and does not stop at promotion.
   */
  public List<MoveSequence> expandMove(Move move) throws Exception {
    return expandSequences(move, false);
  }

  /**
   * Tries the four short jumps in the order (-1,-1), (1,-1), (-1,1), (1,1), skipping each diagonal
   * the filter excludes. Backward captures are included.
   */
  public List<Move> generateCaptureMoves(Cell cell,
      Side moveSide, MoveFilter filter) {
    List<Move> beats = new ArrayList<Move>();
    Position finish;
    Position captured;
    if (filter == null || !filter.excludes(-1, -1)) {
        finish = cell.position.offset(-2, -2);
        captured = cell.position.offset(-1, -1);
        Move m = createCaptureMove(moveSide, cell.position, captured, finish);
        if (m != null)
          beats.add(m);
      }
    if (filter == null || !filter.excludes(1, -1)) {
        finish = cell.position.offset(2, -2);
        captured = cell.position.offset(1, -1);
        Move m = createCaptureMove(moveSide, cell.position, captured, finish);
        if (m != null)
          beats.add(m);
      }
    if (filter == null || !filter.excludes(-1, 1)) {
        finish = cell.position.offset(-2, 2);
        captured = cell.position.offset(-1, 1);
        Move m = createCaptureMove(moveSide, cell.position, captured, finish);
        if (m != null)
          beats.add(m);
      }
    if (filter == null || !filter.excludes(1, 1)) {
        finish = cell.position.offset(2, 2);
        captured = cell.position.offset(1, 1);
        Move m = createCaptureMove(moveSide, cell.position, captured, finish);
        if (m != null)
          beats.add(m);
      }
    return beats;
  }

  /**
   * Applies the moves in order without asking for continuations, because the sequence already
   * lists the whole chain.
   */
  @Override public void makeSequence(MoveSequence seq) throws Exception {
    if (seq == null)
      throw new Exception("Argument exception");
    for (Move move : seq.moves) {
      makeMove(move, false);
    }
  }

  /**
   * Applies one move and returns its capture continuations, or null when the turn is over.
   */
  public List<Move> makeMoveChain(Move move) throws Exception {
    return makeMove(move, true);
  }

  /**
   * Undoes the moves in reverse because each move starts where the previous one ended. Example:
   * for A followed by B, undoing A first would read A.to, which B has already emptied. Null or
   * empty input throws.
   */
  @SneakyThrows
  @Override public void undoSequence(MoveSequence seq) {
    if (seq == null || seq.moves.size() == 0)
      throw new Exception("Argument exception");
    List<Move> lst = new ArrayList<Move>(seq.moves);
    Collections.reverse(lst);
    for (Move move : lst) {
      undoMove(move);
    }
  }

}
