/*
 * A process-wide static flag, false until some other code sets it.
 */
package games.checkers.config;

public class SearchConfig {
    public static boolean enabled = false;
}
