/*
 * Scores a position from one side's view for the search. A side with no pieces gives ±20000;
 * otherwise kings count a fixed weight, men a per-square value, and a tempo term adds each man's
 * advancement. Side 1 is scored as the whiteBits side and any other side gets the negation.
 */
package chess.ai;

public class PositionEvaluator extends ChessBoard {
  /**
   * Per-square value of a man; black men read it at 63-i so both colours share one table.
   */
  public static int[] pieceSquareBonus = {
         0,    0,    0,    0,    0,    0,    0,    0,
      0x70, 0x6E, 0x6E, 0x6E, 0x6E, 0x6E, 0x6E, 0x70,
      0x6C, 0x6A, 0x6A, 0x6A, 0x6A, 0x6A, 0x6A, 0x6C,
      0x69, 0x67, 0x67, 0x67, 0x67, 0x67, 0x67, 0x69,
      0x66, 0x65, 0x65, 0x65, 0x65, 0x65, 0x65, 0x66,
      0x65, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x65,
      0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64, 0x64,
         0,    0,    0,    0,    0,    0,    0,    0
  };
  
  public PositionEvaluator() {
    super(20,false);
  }
  
  public int evaluate(int side) {
    int whiteValue = 0;
    int blackValue = 0;
    int tempo = 0;
    int score;
    long whiteKings = whiteBits & kingBits;
    long blackKings = kingBits & blackBits;
    long mask;
    // For example, empty blackBits gives +20000 for side 1 and -20000 for any other side.
    if (blackBits == 0) {
      score = 20000;
      if (side != 1) score = -score;
    } else if (whiteBits == 0) {
      score = 20000;
      if (side == 1) score = -score;
    } else {
      for (int i = 0; i < 64; i++) {
        mask = bitMasks[i];
        if ((whiteBits & mask) != 0) {
          if ((mask & whiteKings) != 0) {
            // Вес дамки
            whiteValue += 330;
          } else {
            whiteValue += pieceSquareBonus[i];
            // A white man on square 10 (row 1) adds 6 and a black man on square 50 (row 6)
            // subtracts 6.
            tempo += 7-(i / 8);
          }
        } else if ((blackBits & mask) != 0) {
          if ((mask & blackKings) != 0) {
            // Вес дамки
            blackValue -= 330;
          } else {
            blackValue -= pieceSquareBonus[63-i];
            tempo -= i / 8;
          }
        }
      }
      int count = whiteValue + blackValue;
      if (count > 100 || count < -100) {
        // Since blackValue is negative, whiteValue - blackValue is the total material, so a lead
        // is scaled up more when less material remains: white 1000 and black -800 give count 200,
        // plus 200*200/1800 = 22, so 222.
        count = count + count *200 / (whiteValue - blackValue);
      }
      // Tempo counts double in the final score.
      score = count + (tempo << 1);
      if (side != 1) score = -score;
    }
    return score;
  }
}
