/*
 * A process-wide static flag, false until some other code sets it.
 */
package games.checkers.config;

public class EngineConfig {
    public static boolean enabled = false;
}
