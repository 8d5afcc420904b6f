package game.message;

import android.content.Intent;

import c.b.b.a.m.g;

public class IntentLauncher implements g {
  public final GameActivity activity;
  
  public IntentLauncher(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object o) {
    // The argument must be an Intent; the result comes back under request code 10000.
    Intent intent = (Intent) o;
    activity.host.startActivityForResult(intent, 10000);
  }
}
