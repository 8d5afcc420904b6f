package common.launch;

import android.content.Context;

import common.callback.Callback;

public class Launcher {
	protected Launcher(Context context) {
	}

	/**
	 * A task that reports the config to onResult when it is ready, else hands the attempt number to handler
	 * (which may retry). Null callbacks are skipped.
	 */
	public static Runnable createTask(Context context, final LaunchConfig config, final int attempt, final Callback onResult, final Callback handler) {
		return new Runnable() {
			@Override
			public void run() {
				if (config.isReady()) {
					if (onResult != null) onResult.onResult(config);
				} else if (handler != null) {
					handler.onResult(attempt);
				}
			}
		};
	}
}
