package board.ui;

import android.view.View;
import android.view.Window;

import board.util.BaseSettings;
import board.util.Tasks;

/** Sticky immersive full screen, when the app enables it and the player has it on (the ImmersiveModeKey setting). */
public class ImmersiveMode {
	public static boolean enabled;
	public static boolean active = true;

	public static void apply(Window window) {
		if (enabled && active && Tasks.isImmersiveEnabled(window.getContext()) && BaseSettings.immersiveSupported) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}
}
