/*
 * When an asynchronous task yields an Intent, starts that Intent from the activity's host so the
 * result is delivered back to it.
 */
package game.message;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

public class IntentLauncher implements OnSuccessListener<Intent> {
  public final GameActivity activity;
  
  public IntentLauncher(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Intent intent) {
    // The result comes back under request code 10000.
    activity.host.startActivityForResult(intent, 10000);
  }
}
