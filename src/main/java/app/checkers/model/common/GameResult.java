/*
 * Game outcome; BoardGame treats Undefined as a game still in progress.
 */
package app.checkers.model.common;

public enum GameResult {
	WhitesWin, BlacksWin, Draw, Undefined
}
