/*
 * Chooses the engine's move at the root and maps it onto one of the move sequences the checkers
 * side offers. findBestMove claims the board's searching flag under its lock and scores each root
 * move with a search run outside the lock. Unless a cancel arrived meanwhile, it picks at random
 * among the top-scoring moves and applies that move's notation. sendPosition loads a position into
 * the same evaluator as a string with one character per cell plus the side to move.
 */
package chess.ai;

import app.checkers.engine.CheckersBoard;
import app.checkers.model.common.Position;
import app.checkers.model.MoveSequence;
import game.moves.engine.core.MoveBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoveSelector {
  /**
   * The evaluator doubles as the search board: findBestMove uses it as a ChessBoard.
   */
  public PositionEvaluator evaluator;
  
  public MoveSelector() {
    this.evaluator = new PositionEvaluator();
  }
  
  public MoveSequence findBestMove(List moves, int searchDepth) {
    ChessBoard board = this.evaluator;
    MoveBase move = null;
    boolean started = false;
    // The flags are checked and set under the lock so that only one search runs at a time, and a
    // cancel that already happened stops it before it begins.
    board.lock.lock();
    try {
      if (!board.searching && !board.rootMoves.isEmpty() && !board.cancelled) {
        board.searching = true;
        started = true;
      }
    } finally {
      board.lock.unlock();
    }
    if (started) {
      ArrayList<MoveBase> candidates = new ArrayList<>(16);
      if (board.rootMoves.size() > 1) {
        // 64 lies past the last square index 63, so it marks the ply-1 killer slots as empty; ply
        // 2 is cleared again before each root move so no killer carries over from one sibling to
        // the next.
        board.killerFrom[1] = 64;
        board.killerTo[1] = 64;
        board.altKillerFrom[1] = 64;
        board.altKillerTo[1] = 64;
        int best = -20000;
        for (int i = 0; i < board.rootMoves.size(); i++) {
          MoveBase candidate = board.rootMoves.get(i);
          board.killerFrom[2] = 64;
          board.killerTo[2] = 64;
          board.altKillerFrom[2] = 64;
          board.altKillerTo[2] = 64;
          board.makeMove(candidate, board.sideToMove);
          // The child is searched in a narrow window just above best: with best at -20000 the
          // child's window is (19999, 20001). A score above best is then re-searched with a wider
          // window.
          int score = -board.search(-(best + 1), -best + 1, searchDepth, 1, board.sideToMove ^ 1);
          if (score > best) {
            // search again with a wider window
            score = -board.search(-20000, -score, searchDepth, 1, board.sideToMove ^ 1 ^ 2);
          }
          board.unmakeMove(candidate, board.sideToMove);
          // Ties with best join the list and a higher score replaces it, so after the loop
          // candidates holds every root move that reached the top score.
          if (score == best) {
            candidates.add(candidate);
          }
          if (score > best) {
            candidates.clear();
            candidates.add(candidate);
            best = score;
          }
        }
      } else {
        // With a single root move the list itself is used, not copied, and the random pick can
        // only return that move.
        candidates = board.rootMoves;
      }
      board.lock.lock();
      try {
        // A cancel that arrived during the search discards the result, leaving move null so the
        // method returns null.
        if (board.cancelled) {
          board.searching = false;
        } else {
          // pick randomly among equally rated moves
          move = candidates.get(board.random.nextInt(candidates.size()));
          board.searching = false;
          board.applyNotation(move.notation);
        }
      } finally {
        board.lock.unlock();
      }
    }
    if (move == null) {
      return null;
    }
    // btMove[0] and btMove[1] are the from and to square codes used to build Position values for
    // comparison.
    byte[][] btMove = move.toBytes();
    Iterator iter = moves.iterator();
    while (iter.hasNext()) {
      // moves is a raw List, so every element must be a MoveSequence or the cast throws.
      MoveSequence mv = (MoveSequence)iter.next();
      if (mv.moves.size() == 1 && mv.lastMove().from.matches(new Position(btMove[0][0],btMove[0][1])) 
          && mv.lastMove().to.matches(new Position(btMove[1][0],btMove[1][1]))) {
        return mv;
      }
      // Matches a sequence by its first step's start and its last step's landing.
      if (mv.moves.get(0).from.matches(new Position(btMove[0][0],btMove[0][1]))) {
        if (mv.lastMove().to.matches(new Position(btMove[1][0],btMove[1][1]))) {
          return mv;
        }
      }
    }
    // When no sequence matched, the first sequence is returned only if it has more than one step;
    // otherwise the result is null.
    return moves.size() > 0 && ((MoveSequence)moves.get(0)).moves.size() > 1 ? (MoveSequence)moves.get(0) : null;
  }
  
  public void sendPosition(CheckersBoard board, boolean whiteToMove) {
    String position = "";
    byte[] bytes = board.toBytes();
    // For example, cells 1, 0, 10 with white to move give "w.B" and then "w", so "w.Bw" is loaded.
    for (byte cell : bytes) {
      if (cell == 1) {
        position = position + "w";
      } else if (cell == 2) {
        position = position + "b";
      } else if (cell == 9) {
        position = position + "W";
      } else if (cell == 10) {
        position = position + "B";
      } else {
        position = position + ".";
      }
    }
    StringBuilder sb = new StringBuilder();
    sb.append(position);
    if (whiteToMove) sb.append("w"); else sb.append("b");
    evaluator.loadPosition(sb.toString());
  }
}
