/*
 * Exposes one shared java.util.Random, created at class load, for callers anywhere in the app.
 */
package board.util;

import java.util.Random;

public class Rng {
	public static final Random random = new Random();
}
