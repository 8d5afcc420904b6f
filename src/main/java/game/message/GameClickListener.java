/*
 * Forwards each click on its view to the owner's onGameClick; the clicked view itself is not used.
 */
package game.message;

import android.view.View;

public class GameClickListener implements View.OnClickListener {
  public final GameActivity owner;
  
  public GameClickListener(GameActivity owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View v) {
    owner.onGameClick();
  }
}
