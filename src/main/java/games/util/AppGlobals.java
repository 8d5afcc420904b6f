package games.util;

/** Process-wide references: the app's Problem (set by its constructor). */
public class AppGlobals {
    public static Object controller = null;
    public static boolean optionEnabled = false;
}
