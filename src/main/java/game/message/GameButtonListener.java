/*
 * Any click on the view it is attached to cancels the owner's pending request through
 * cancelRequest.
 */
package game.message;

import android.view.View;

public class GameButtonListener implements View.OnClickListener {
  public final GameActivity owner;

  @Override
  public void onClick(View v) {
    owner.cancelRequest();
  }

  public GameButtonListener(GameActivity owner) {
    this.owner = owner;
  }
}
