/*
 * Detects drawn play: checkRepetition is called per move and returns true when a position recurs,
 * a run of moves reaches 30, or a move budget reaches zero. updateLimit recounts both sides'
 * pieces and kings, sets the budget from those counts and restarts the history. It runs at
 * construction, on any move with captures, and when the move mask holds only the destination
 * square's bit. Positions are keyed by the whiteBits and blackBits pair alone.
 */
package chess.ai;

import game.moves.engine.core.EngineMove;

import java.util.HashMap;

public final class RepetitionGuard {
  /**
   * Visits per position since the last reset.
   */
  public HashMap<PositionKey, Integer> positions;
  public int oppCount;
  public int ownCount;
  public int oppKingCount;
  public int ownKingCount;
  public final ChessBoard board;
  /**
   * Consecutive calls whose move mask holds the origin square's bit.
   */
  public int kingMoveRun;
  /**
   * Calls left before checkRepetition reports true.
   */
  public int movesLeft;
  
  // Returns true once a position repeats too often, the kings move 30 times in a row or the move limit runs out.
  public boolean checkRepetition(EngineMove move) {
    if (move.captures != 0) {
      updateLimit();
      return false;
    }
    // The origin bit is tested first, so a mask holding both origin and destination bits extends
    // the run and does not reset the limit.
    if ((move.mask & ChessBoard.bitMasks[move.fromSquare]) != 0) {
      kingMoveRun++;
      if (kingMoveRun == 30) {
        return true;
      }
    } else if ((move.mask & ChessBoard.bitMasks[move.toSquare]) != 0) {
      updateLimit();
      return false;
    } else {
      // Any other move clears both the run and the history, so only positions reached after it can
      // repeat.
      kingMoveRun = 0;
      positions.clear();
    }
    // The key is read from the board as it stands at the call, not from the move.
    PositionKey key = new PositionKey(board.whiteBits, board.blackBits);
    if (positions.containsKey(key)) {
      // Traced: a first visit stores 1; the second computes 2 and stores 3; the third computes 4
      // and returns true.
      int count = positions.get(key) + 1;
      if (count > 2) {
        return true;
      }
      positions.put(key, count+1);
    } else {
      positions.put(key, 1);
    }
    movesLeft--;
    // Only reaching exactly zero reports true.
    return movesLeft == 0;
  }

  public RepetitionGuard(ChessBoard board) {
    this.board = board;
    // board must be set and positions created before updateLimit, which reads the board and clears
    // the map.
    positions = new HashMap<PositionKey, Integer>();
    updateLimit();
  }
  
  public void updateLimit() {
    // All 64 squares are scanned, counting each side's pieces and, within those, its kings.
    long myBits = board.whiteBits;
    long opBits = board.blackBits;
    long kings = board.kingBits;
    oppCount = 0;
    ownCount = 0;
    oppKingCount = 0;
    ownKingCount = 0;
    for (int i = 0; i < 64; i++) {
      long mask = ChessBoard.bitMasks[i];
      if ((mask & myBits) != 0) {
        if ((mask & kings) != 0) {
          ownKingCount++;
        }
        ownCount++;
      } else if ((mask & opBits) != 0) {
        if ((mask & kings) != 0) {
          oppKingCount++;
        }
        oppCount++;
      }
    }
    // An ending is one side with more than two kings against a lone king; the budget is then
    // capped at 30 but never raised.
    boolean isEnding = ((oppKingCount > 2) && (ownCount == 1) && (ownKingCount == 1));
    if (!isEnding) {
      isEnding = ((ownKingCount > 2) && (oppCount == 1) && (oppKingCount == 1));
    }
    if (isEnding) {
      if (movesLeft > 30) {
        movesLeft = 30;
        String.format("\u0417\u0430 %d \u0445\u043e\u0434\u043e\u0432 \ufffd?\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435 \ufffd?\u0438\u043b \u043d\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\ufffd?\u044c", 15);
      }
    } else if ((myBits & kings) != 0 && (kings & opBits) != 0) {
      // With kings on both sides the budget follows the total piece count: 3 pieces give 10, 5
      // give 60, 7 give 120; above seven the previous value is kept.
      int count = oppCount + ownCount;
      if (count <= 3) {
        movesLeft = 10;
        String.format("\u0417\u0430 %d \u0445\u043e\u0434\u043e\u0432 \ufffd?\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435 \ufffd?\u0438\u043b \u043d\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\ufffd?\u044c", 5);
      } else if (count <= 5) {
        movesLeft = 60;
        String.format("\u0417\u0430 %d \u0445\u043e\u0434\u043e\u0432 \ufffd?\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435 \ufffd?\u0438\u043b \u043d\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\ufffd?\u044c", 30);
      } else if (count <= 7) {
        movesLeft = 120;
        String.format("\u0417\u0430 %d \u0445\u043e\u0434\u043e\u0432 \ufffd?\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435 \ufffd?\u0438\u043b \u043d\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\ufffd?\u044c", 60);
      }
    } else {
      movesLeft = 120;
    }
    kingMoveRun = 0;
    positions.clear();
    // The current position is seeded with count 1, so returning to it counts as its second visit.
    PositionKey key = new PositionKey(myBits, opBits);
    positions.put(key, 1);
  }
  
  /**
   * Map key for a position, equal only to another PositionKey of exactly this class with the same
   * two bitboards.
   */
  public static class PositionKey {
    public long whiteBits;
    public long blackBits;
    
    public PositionKey(long white, long black) {
      whiteBits = white;
      blackBits = black;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      if (PositionKey.class != obj.getClass()) {
        return false;
      }
      PositionKey other = (PositionKey)obj;
      return (whiteBits == other.whiteBits) && (blackBits == other.blackBits);
    }

    @Override
    public int hashCode() {
      // The bitboard difference truncated to int; equal keys give equal hashes, as HashMap
      // requires.
      return (int)(whiteBits - blackBits);
    }
  }
}
