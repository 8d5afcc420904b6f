/*
 * Turns any Callback result into a refresh of the owning activity; the result object itself is
 * ignored.
 */
package game.message;

import common.callback.Callback;

public class CallbackAdapter implements Callback {
  public final GameActivity owner;

  @Override
  public void onResult(Object object) {
    this.owner.refresh();
  }

  public CallbackAdapter(GameActivity owner) {
    this.owner = owner;
  }

}
