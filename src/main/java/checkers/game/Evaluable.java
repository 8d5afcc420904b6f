/*
 * Declares an empty marker interface, with no methods, for types to implement.
 */
package checkers.game;

public interface Evaluable {
}
