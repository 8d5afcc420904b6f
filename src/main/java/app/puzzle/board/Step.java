/*
 * Marker type with no methods; BoardGame implements it and returns itself as a step.
 */
package app.puzzle.board;

public interface Step {
}
