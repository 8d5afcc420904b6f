/*
 * Three lifecycle stages of a game, from not started through ended.
 */
package board.engine.game;

public enum GameStatus {
	NotStarted, Started, Ended
}
