/*
 * Scores a board for one side, given the move number and alpha and beta bounds.
 */
package app.checkers.model;

import games.checkers.model.Side;

public interface Evaluator {
	int evaluate(Board board, Side side, int moveNumber, int alpha, int beta);
}
