/*
 * Reads the boolean ImmersiveModeKey from the private "Preferences" file, defaulting to true when
 * absent.
 */
package board.util;

import android.content.Context;

public class Tasks {
	public static boolean isImmersiveEnabled(Context context) {
		return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("ImmersiveModeKey", true);
	}
}
