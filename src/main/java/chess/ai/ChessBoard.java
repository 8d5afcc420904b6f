/*
 * Keeps a draughts position as three 64-bit masks (white, black, kings) and searches it.
 * loadPosition or applyNotation set the position and refill rootMoves from generate. generate
 * returns the longest capture chains when any capture exists, and otherwise the quiet steps.
 * search runs negamax over generate with makeMove and unmakeMove, which are the same XOR, so
 * applying a move twice restores the board. evaluate, supplied by a subclass, scores the leaves.
 * Per-ply killer arrays bring moves that caused earlier cut-offs to the front.
 */
package chess.ai;

import game.moves.engine.core.EngineMove;
import game.moves.engine.core.MoveBase;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Turkish draughts on all 64 squares as bitboards (square y*8+x; side 1 = white, moving toward y=0):
 * move generation and a negamax alpha-beta search with killer moves.
 */
public abstract class ChessBoard {
  public static final String[] squareNames = new String[64];
  public static final long[] bitMasks = new long[64];
  public static final byte[][] squareCodes = new byte[64][];
  // forward for white, forward for black, left, right
  private static final int[][] DIRS = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};

  static {
    // Square i is column i%8 and row i/8; e.g. i=10 gets mask 1<<10, name "c7" (rank 8-1) and code
    // {2,1}.
    for (int i = 0; i < 64; i++) {
      bitMasks[i] = 1L << i;
      squareNames[i] = (char) ('a' + i % 8) + "" + (8 - i / 8);
      squareCodes[i] = new byte[] {(byte) (i % 8), (byte) (i / 8)};
    }
  }

  public final ReentrantLock lock = new ReentrantLock();
  public boolean searching;
  public boolean cancelled;
  public ArrayList<MoveBase> rootMoves = new ArrayList<>();
  public int[] killerFrom, killerTo, altKillerFrom, altKillerTo;
  public int sideToMove;
  public Random random = new Random();
  public long whiteBits, blackBits, kingBits;
  private final int maxPly;

  public ChessBoard(int maxPly, boolean trace) {
    this.maxPly = maxPly;
    // Killer slots per ply; search reads them only for ply below maxPly, so maxPly+2 leaves spare
    // room.
    killerFrom = new int[maxPly + 2];
    killerTo = new int[maxPly + 2];
    altKillerFrom = new int[maxPly + 2];
    altKillerTo = new int[maxPly + 2];
  }

  public abstract int evaluate(int side);

  /** Reads 64 squares ('w','b','W','B','.') and the side to move ('w' or 'b'). */
  public void loadPosition(String s) {
    // All three masks are cleared first so nothing of an earlier position remains; '.' or any
    // other character leaves the square empty.
    whiteBits = blackBits = kingBits = 0;
    for (int i = 0; i < 64; i++) {
      char c = s.charAt(i);
      if (c == 'w' || c == 'W') whiteBits |= bitMasks[i];
      if (c == 'b' || c == 'B') blackBits |= bitMasks[i];
      if (c == 'W' || c == 'B') kingBits |= bitMasks[i];
    }
    // The string needs at least 65 characters; character 64 gives 1 (white) for 'w' and 0 (black)
    // for anything else.
    sideToMove = s.charAt(64) == 'w' ? 1 : 0;
    // Resetting the flag lets a search on the new position go past its first node.
    cancelled = false;
    fillRootMoves();
  }

  /** Plays the root move with this notation and moves on to the other side's root moves. */
  public void applyNotation(String n) {
    // An unmatched notation changes nothing, neither the board nor the side to move.
    for (MoveBase m : rootMoves) {
      if (m.notation.equals(n)) {
        makeMove(m, sideToMove);
        sideToMove ^= 1;
        fillRootMoves();
        return;
      }
    }
  }

  private void fillRootMoves() {
    ArrayList<MoveBase> list = new ArrayList<>();
    for (EngineMove m : generate(sideToMove)) list.add(new MoveRecord(m));
    rootMoves = list;
  }

  void makeMove(EngineMove m, int side) {
    // The from^to mask moves the mover's piece, captures removes the taken pieces from the
    // opponent, and mask flips king bits for promotion, a moving king and captured kings.
    long step = bitMasks[m.fromSquare] ^ bitMasks[m.toSquare];
    if ((side & 1) == 1) {
      whiteBits ^= step;
      blackBits ^= m.captures;
    } else {
      blackBits ^= step;
      whiteBits ^= m.captures;
    }
    kingBits ^= m.mask;
  }

  void unmakeMove(EngineMove m, int side) {
    // Every change in makeMove is an XOR, so repeating it with the same move and side undoes it
    // exactly.
    makeMove(m, side);
  }

  /** Negamax score for side; captures are searched past depth, a side without moves loses. */
  int search(int alpha, int beta, int depth, int ply, int side) {
    side &= 1;
    ArrayList<EngineMove> moves = generate(side);
    // Having no moves loses; adding ply makes a quicker loss score lower for the loser (ply 3
    // gives -19997, ply 5 gives -19995), so the winner prefers the shorter win.
    if (moves.isEmpty()) return ply - 20000;
    // Past the nominal depth the search goes on while captures exist; generate returns only
    // captures whenever any exist, so checking the first move is enough.
    if (cancelled || ply >= maxPly || (ply >= depth && moves.get(0).captures == 0)) return evaluate(side);
    // Moves matching the primary killer go to the front, then those matching the secondary killer
    // right after them.
    toFront(moves, toFront(moves, 0, killerFrom[ply], killerTo[ply]), altKillerFrom[ply], altKillerTo[ply]);
    for (EngineMove m : moves) {
      makeMove(m, side);
      int score = -search(-beta, -alpha, depth, ply + 1, side ^ 1);
      unmakeMove(m, side);
      if (score > alpha) {
        alpha = score;
        if (alpha >= beta) {
          // On a beta cut-off a new from/to pair becomes the primary killer and the old primary
          // moves to the secondary slot; repeating the current primary changes neither.
          if (killerFrom[ply] != m.fromSquare || killerTo[ply] != m.toSquare) {
            altKillerFrom[ply] = killerFrom[ply];
            altKillerTo[ply] = killerTo[ply];
            killerFrom[ply] = m.fromSquare;
            killerTo[ply] = m.toSquare;
          }
          break;
        }
      }
    }
    // The result is never below the incoming alpha; after a cut-off it is the score that reached
    // beta.
    return alpha;
  }

  private static int toFront(ArrayList<EngineMove> moves, int front, int from, int to) {
    for (int i = front; i < moves.size(); i++) {
      EngineMove m = moves.get(i);
      // A remove at i followed by an insert at front (front ≤ i) leaves unchecked moves after i,
      // so none are skipped; the returned front serves the next call.
      if (m.fromSquare == from && m.toSquare == to) moves.add(front++, moves.remove(i));
    }
    return front;
  }

  /** Legal moves of side: the longest capture chains if any capture exists, else the quiet moves. */
  ArrayList<EngineMove> generate(int side) {
    side &= 1;
    long own = side == 1 ? whiteBits : blackBits;
    long opp = side == 1 ? blackBits : whiteBits;
    int fwd = side == 1 ? -1 : 1;
    ArrayList<EngineMove> moves = new ArrayList<>();
    for (int sq = 0; sq < 64; sq++) {
      // Every own piece is tried as a capture start; jumps adds only chains that take at least one
      // piece.
      if ((own & bitMasks[sq]) != 0) jumps(moves, sq, sq % 8, sq / 8, -1, 0L, opp, fwd, (kingBits & bitMasks[sq]) != 0);
    }
    if (!moves.isEmpty()) {
      // Only chains taking the most pieces stay, e.g. chains of 1, 2 and 2 captures keep the two
      // 2-capture chains; chains with the same start, end and captured set count once, since
      // different paths can produce them.
      int most = 0;
      for (EngineMove m : moves) most = Math.max(most, Long.bitCount(m.captures));
      ArrayList<EngineMove> longest = new ArrayList<>();
      outer:
      for (EngineMove m : moves) {
        if (Long.bitCount(m.captures) != most) continue;
        for (EngineMove b : longest) {
          if (b.fromSquare == m.fromSquare && b.toSquare == m.toSquare && b.captures == m.captures) continue outer;
        }
        longest.add(m);
      }
      return longest;
    }
    long occupied = whiteBits | blackBits;
    for (int sq = 0; sq < 64; sq++) {
      if ((own & bitMasks[sq]) == 0) continue;
      boolean king = (kingBits & bitMasks[sq]) != 0;
      for (int[] d : DIRS) {
        // A man never steps backward (for white, fwd is -1, so it skips {0,1}); sideways steps are
        // allowed.
        if (!king && d[1] == -fwd) continue;
        int x = sq % 8 + d[0], y = sq / 8 + d[1];
        // A man goes one square; a king slides until it is blocked or leaves the board.
        while (inside(x, y) && (occupied & bitMasks[y * 8 + x]) == 0) {
          moves.add(move(sq, y * 8 + x, 0L, king, fwd));
          if (!king) break;
          x += d[0];
          y += d[1];
        }
      }
    }
    return moves;
  }

  // Capture chains from (x,y): captured pieces are off the board at once, no 180-degree turn.
  private void jumps(ArrayList<EngineMove> moves, int start, int x, int y, int lastDir, long taken, long opp, int fwd, boolean king) {
    // The start square is cleared too, so the moving piece can pass over or land on the square it
    // began from.
    long occupied = (whiteBits | blackBits) & ~taken & ~bitMasks[start];
    boolean extended = false;
    for (int d = 0; d < 4; d++) {
      int dx = DIRS[d][0], dy = DIRS[d][1];
      // lastDir -1 on the first call allows all four directions.
      if (lastDir >= 0 && dx == -DIRS[lastDir][0] && dy == -DIRS[lastDir][1]) continue;
      if (!king && dy == -fwd) continue;
      int cx = x + dx, cy = y + dy;
      if (king) {
        // A king flies over empty squares to the first occupied one, which the next check requires
        // to be an opponent piece.
        while (inside(cx, cy) && (occupied & bitMasks[cy * 8 + cx]) == 0) {
          cx += dx;
          cy += dy;
        }
      }
      // opp & occupied excludes pieces already taken, so no piece is captured twice in one chain.
      if (!inside(cx, cy) || (opp & occupied & bitMasks[cy * 8 + cx]) == 0) continue;
      int lx = cx + dx, ly = cy + dy;
      // Each empty landing square behind the captured piece starts a further search; a man may
      // land only on the adjacent square.
      while (inside(lx, ly) && (occupied & bitMasks[ly * 8 + lx]) == 0) {
        extended = true;
        jumps(moves, start, lx, ly, d, taken | bitMasks[cy * 8 + cx], opp, fwd, king);
        if (!king) break;
        lx += dx;
        ly += dy;
      }
    }
    // A chain is recorded where it can go no further; taken 0 means nothing was captured, so
    // nothing is added.
    if (!extended && taken != 0) moves.add(move(start, y * 8 + x, taken, king, fwd));
  }

  private EngineMove move(int from, int to, long captures, boolean king, int fwd) {
    // Captured kings lose their king bit through this XOR; a moving king carries its bit from
    // start to end, and a man reaching the far row (0 for white, 7 for black) gains one.
    long mask = captures & kingBits;
    if (king) mask ^= bitMasks[from] ^ bitMasks[to];
    else if (to / 8 == (fwd < 0 ? 0 : 7)) mask ^= bitMasks[to];
    return new EngineMove(from, to, captures, mask);
  }

  private static boolean inside(int x, int y) {
    return x >= 0 && x < 8 && y >= 0 && y < 8;
  }
}
