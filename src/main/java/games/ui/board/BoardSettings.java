package games.ui.board;

/** App-wide switches set by the app's Problem. */
public class BoardSettings {
    public static boolean enableMenu = false;
    public static boolean enableRules = false;
    public static boolean enableRating = false;
    public static boolean enableTimer = false;
}
