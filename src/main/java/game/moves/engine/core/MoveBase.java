/*
 * Wraps an EngineMove, copying its start, end and capture mask into its own fields, while
 * subclasses build the notation and captured names.
 */
package game.moves.engine.core;

/** An engine move with its notation and captured square names. */
public abstract class MoveBase extends EngineMove {
  public int from;
  public int to;
  public long captureMask;
  public String notation;
  public String[] captured;

  public MoveBase(EngineMove move) {
    this(move, null);
  }

  public MoveBase(EngineMove move, String notation) {
    super(move.fromSquare, move.toSquare, move.captures, move.mask);
    this.from = move.fromSquare;
    this.to = move.toSquare;
    this.captureMask = move.captures;
    this.notation = notation;
    // Both abstract builders run inside this constructor, before any subclass field initializers,
    // so they can rely only on fields already set here.
    if (notation == null) buildNotation();
    buildCaptures();
  }

  public abstract void buildNotation();

  public abstract void buildCaptures();

  public abstract byte[][] toBytes();
}
