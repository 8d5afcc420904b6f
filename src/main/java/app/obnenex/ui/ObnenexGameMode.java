/*
 * Binds the stats-keeping game mode to a host activity and Problem, adding nothing of its own.
 */
package app.obnenex.ui;

import android.app.Activity;

import board.engine.online.stats.StatsGameMode;
import games.ui.board.Problem;

/** The main screen's game mode. */
public class ObnenexGameMode extends StatsGameMode {
    public ObnenexGameMode(Activity host, Problem problem) {
        super(host, problem);
    }
}
