package board.ui.settings;

/** Settings defaults shared by the settings dialog and the activity. */
public class SettingsFields {
	public static boolean undoEnabledByDefault = true;
	public static boolean undoOptionVisible = true;
	public static boolean freshGame = false;
}
