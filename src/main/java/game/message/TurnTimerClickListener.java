/*
 * A click cancels a pending request if there is one; otherwise it marks the turn-off as requested
 * and sends ProposeTurnOffTimer with empty text, encoded as just "B".
 */
package game.message;

import android.view.View;

public class TurnTimerClickListener implements View.OnClickListener {
  public final GameActivity owner;

  @Override
  public void onClick(View v) {
    if (owner.requestPending) {
      owner.cancelRequest();
    } else {
      owner.turnOffRequested = true;
      owner.send(new Message(MessageType.ProposeTurnOffTimer, ""));
    }
  }

  public TurnTimerClickListener(GameActivity owner) {
    this.owner = owner;
  }
}
