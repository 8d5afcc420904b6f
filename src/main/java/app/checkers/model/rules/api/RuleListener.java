/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package app.checkers.model.rules.api;

public interface RuleListener {

}
