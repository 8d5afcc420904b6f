/*
 * A callback that ignores its result value and asks the host to update its buttons each time it
 * fires.
 */
package app.obnenex.ui;

import board.ui.ActivityHost;
import common.callback.Callback;

/** Refreshes the host's buttons. */
public class ActivityRefreshTask implements Callback {
    private final ActivityHost host;

    public ActivityRefreshTask(ActivityHost host) {
        this.host = host;
    }

    @Override
    public void onResult(Object result) {
        host.updateButtons();
    }
}
