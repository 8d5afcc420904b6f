/*
 * Small null-tolerant string helpers.
 */
package games.util;

public class TextUtils {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/** Drops one trailing suffix, if present. */
	public static String trimEnd(String text, String suffix) {
		// Only one copy is removed: trimEnd("12,,", ",") gives "12,".
		return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
	}
}
