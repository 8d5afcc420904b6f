/*
 * Counts wins, draws and losses per level in the private Preferences file under keys
 * Stats_<level>_<outcome>, e.g. Stats_3_0 for wins at level 3.
 */
package board.engine.online.stats;

import android.content.Context;
import android.content.SharedPreferences;

/** Finished games per difficulty level: wins, draws and losses of the local player, in the preferences. */
public class GameStats {
	public static final int WIN = 0, DRAW = 1, LOSS = 2;
	private static final String PREFIX = "Stats_";
	private final SharedPreferences prefs;

	public GameStats(Context context) {
		prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	}

	public int get(int level, int outcome) {
		return prefs.getInt(PREFIX + level + "_" + outcome, 0);
	}

	public void record(int level, int outcome) {
		// A missing key reads as 0, so the first record for a level and outcome stores 1.
		prefs.edit().putInt(PREFIX + level + "_" + outcome, get(level, outcome) + 1).commit();
	}

	public void reset() {
		SharedPreferences.Editor e = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			// Only keys with the Stats_ prefix are removed; other preferences in the same file
			// stay.
			if (key.startsWith(PREFIX)) e.remove(key);
		}
		e.commit();
	}
}
