package game.moves.engine.core;

/** One engine move: start and final square, captured squares, and the XOR applied to the king bits. */
public class EngineMove {
  public int fromSquare;
  public int toSquare;
  public long captures;
  public long mask;

  public EngineMove(int from, int to, long captures, long mask) {
    this.fromSquare = from;
    this.toSquare = to;
    this.captures = captures;
    this.mask = mask;
  }
}
