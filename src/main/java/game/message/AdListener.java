/*
 * Declares one no-argument callback, onComplete, for implementers to receive.
 */
package game.message;

public interface AdListener {
  void onComplete();
}
