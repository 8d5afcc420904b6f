/*
 * Counts one side's pieces and kings by scanning the board's movable cells once, at construction,
 * and records the board's forward direction for that side. The counts are a snapshot that nothing
 * here recomputes after later moves.
 */
package checkers.rules;

import app.checkers.model.Board;
import app.checkers.model.Cell;
import games.checkers.model.Side;

/** One side's pieces, counted from the board, and its forward direction. */
public class SideState {
  public Side side;
  public int total;
  public int kings;
  public int direction;

  public SideState(Board board, Side side) {
    this.side = side;
    direction = board.directionOf(side);
    for (Cell cell : board.movable)
      if (cell.checker != null && cell.checker.side == side) {
        total++;
        if (cell.checker.king)
          kings++;
      }
  }

  public int menCount() {
    return total - kings;
  }

  @Override
  public String toString() {
    return "men " + menCount() + ", kings " + kings;
  }
}
