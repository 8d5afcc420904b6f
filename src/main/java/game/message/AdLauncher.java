/*
 * Builds launch tasks through Launcher.createTask, adding a completion callback only when an ad is
 * wanted, a listener is given and the config is ready at creation. In that ad branch a null
 * handler falls back to the static defaultHandler; without an ad both the callback and the handler
 * passed on are null.
 */
package game.message;

import android.content.Context;

import common.callback.Callback;
import common.launch.LaunchConfig;
import common.launch.Launcher;

public class AdLauncher extends Launcher {
  public static Callback defaultHandler;

  public static Runnable createAd(Context context, final AdListener listener, final LaunchConfig data, int attempt, boolean ad, Callback handler) {
    if (handler == null) handler = defaultHandler;
    if (ad && listener != null) {
      if (data.isReady()) {
        return Launcher.createTask(context, data, attempt, new Callback() {
            @Override
            public void onResult(Object result) {
              // Readiness is checked again when the result arrives, so the listener hears only if
              // the config is still ready then.
              if (data.isReady()) {
                listener.onComplete();
              }
            }
          }, handler);
      } else {
        return Launcher.createTask(context, data, attempt, null, handler);
      }
      
    } else {
      return Launcher.createTask(context, data, attempt, null, null);
    }
  }
  
  protected AdLauncher() {
    super(null);
  }
}
