package board.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import common.callback.Callback;

public class Timer {
	/** Calls back on the main thread after the delay, unless the activity is finishing. */
	public static void schedule(final Activity activity, long delayMs, final Callback callback) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) callback.onResult(null);
			}
		}, delayMs);
	}
}
