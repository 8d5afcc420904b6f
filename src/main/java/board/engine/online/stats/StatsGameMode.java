package board.engine.online.stats;

import android.app.Activity;

import game.message.GameActivity;
import games.ui.board.Problem;

/** A game mode that keeps the results of finished games. */
public class StatsGameMode extends GameActivity {
	public final GameStats stats;

	public StatsGameMode(Activity host, Problem problem) {
		super(host, problem);
		stats = new GameStats(host);
	}
}
