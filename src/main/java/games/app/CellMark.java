/*
 * Lists three mark kinds a board cell can carry: exclusive, selected and possible.
 */
package games.app;

public enum CellMark {
	Exclusive, Selected, Possible
}
