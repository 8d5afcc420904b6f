/*
 * Holds a SideState for each colour, both built from the same board, and prints them as "W: … B:
 * …" so endgame rules can compare the two sides.
 */
package checkers.rules;

import app.checkers.model.Board;
import checkers.game.Evaluable;
import games.checkers.model.Side;

public class SidePair implements Evaluable {
  public SideState white;
  public SideState black;

  public SidePair(Board board) {
    white = new SideState(board, Side.WHITE);
    black = new SideState(board, Side.BLACK);
  }

  @Override
  public String toString() {
    return new StringBuilder("W: ").append(white.toString())
    .append(" B: ").append(black.toString()).toString();
  }
}
