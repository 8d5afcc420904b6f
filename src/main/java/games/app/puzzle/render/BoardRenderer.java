package games.app.puzzle.render;

import app.checkers.model.common.Position;
import games.app.CellMark;

/** Marks on a drawn board. */
public interface BoardRenderer {
	void clear();

	void markCell(Position cell, CellMark mark);
}
