/*
 * Mutable global options in static fields; search depth starts at 4.
 */
package game.message;

public class Settings {
  public static boolean soundsOn = true;
  public static boolean hintsOn = true;
  public static boolean debugMode = false;
  public static int searchDepth = 4;
}
