/*
 * Converts an engine move into text and byte form using ChessBoard lookup tables indexed by square
 * 0–63. The constructors pass straight to MoveBase, which holds the from, to and captureMask
 * fields that the notation, capture list and square-code methods read.
 */
package chess.ai;

import game.moves.engine.core.EngineMove;
import game.moves.engine.core.MoveBase;

public final class MoveRecord extends MoveBase {
  
  public MoveRecord(EngineMove move) {
    super(move);
  }
  
  public MoveRecord(EngineMove move, String notation) {
    super(move,notation);
  }
  
  @Override
  public void buildNotation() {
    String from = ChessBoard.squareNames[this.from];
    String to = ChessBoard.squareNames[this.to];
    // The from and to square names are joined by "-" when captureMask is zero and by ":" when it
    // has any bit set.
    this.notation = from + (this.captureMask == 0 ? "-" : ":") + to;
  }
  
  @Override
  public void buildCaptures() {
    if (this.captureMask == 0L) {
      this.captured = new String[0];
    } else {
      // The scratch array has 20 slots, so captureMask must have at most 20 bits set; squares are
      // collected in ascending index order.
      int[] captures = new int[20];
      int found = 0;
      for (int i = 0; i < 64; i++) {
        long mask = ChessBoard.bitMasks[i];
        if ((this.captureMask & mask) != 0L) {
          captures[found] = i;
          found++;
        }
      }
      this.captured = new String[found];
      for (int i = 0; i < found; i++) {
        captured[i] = ChessBoard.squareNames[captures[i]];
      }
    }
  }
  
  @Override
  public byte[][] toBytes() {
    byte[][] answer = new byte[2][2];
    // The rows are the arrays held in squareCodes itself, not copies, so callers must not write to
    // them.
    answer[0] = ChessBoard.squareCodes[this.from];
    answer[1] = ChessBoard.squareCodes[this.to];
    return answer;
  }
}
