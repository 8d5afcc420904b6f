/*
 * Plain holder of per-side piece, men and positional counts, set by subclasses such as
 * SideMobility.
 */
package app.checkers.model;

public class SideAnalysis {
	public int pieces;
	public int men;
	public int positional;
}
