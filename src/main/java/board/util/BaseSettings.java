/*
 * Holds one flag, set at class load: whether the device's API level is 19 or higher.
 */
package board.util;

import android.os.Build;

public class BaseSettings {
	public static boolean immersiveSupported = Build.VERSION.SDK_INT >= 19;
}
