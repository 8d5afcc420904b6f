/*
 * Two square colours; Board alternates them by x+y parity.
 */
package app.checkers.model.common;

public enum Color {
	White, Black
}
