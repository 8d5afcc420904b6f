/*
 * Sets up the starting position on a square grid, lists the cells pieces may use, and encodes the
 * position as one byte per cell. reset rebuilds every cell, places checkers, sets the piece counts
 * and ends by calling refreshMovable, so the movable list matches the new cells. The constructors
 * pass their argument to the base class.
 */
package app.checkers.engine;

import app.checkers.model.BoardBase;
import app.checkers.model.Cell;
import app.checkers.model.Checker;
import app.checkers.model.common.Color;
import app.checkers.model.common.Position;
import games.checkers.model.Side;

public class CheckersBoard extends BoardBase {

	/**
	 * Computed once, when the class loads, from a board built with whiteAtBottom set to true.
	 */
	public static final String initialLayout = new CheckersBoard(true).toText(); 
	
	/**
	 * Refreshes movable cells map
	 */
	@Override
	public void refreshMovable() {
		// Cleared first so repeated calls do not list a cell twice; every playable cell is listed,
		// whether occupied or not.
		movable.clear();
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				Cell cell = cells[y][x];
				if (cell.playable) {
					movable.add(cell);
				}
			}
		}
	}

	/**
	 * Resets board
	 */
	@Override
	public void reset() {
		blackMen = 16;
		whiteMen = 16;
		blackKings = 0;
		whiteKings = 0;
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				Cell cell = null;
				// Colors alternate like a chessboard, e.g. (0,0) is White and (1,0) is Black, but
				// every cell is created playable, so refreshMovable lists all of them.
				if ((y + x) % 2 == 1) {
					cell = new Cell(new Position(x, y), Color.Black, true);
					cells[y][x] = cell;
				} else {
					cell = new Cell(new Position(x, y), Color.White, true);
					cells[y][x] = cell;
				}
				Checker checker = null;
				// Rows 1-2 and 5-6 get checkers; whiteAtBottom decides which side fills rows 5-6.
				switch (y) {
					case 1:
					case 2:
						checker = new Checker(whiteAtBottom ? Side.BLACK : Side.WHITE);
						break;
					case 5:
					case 6:
						checker = new Checker(whiteAtBottom ? Side.WHITE : Side.BLACK);
						break;
				}
				if (checker != null) {
					try
					{
						// Any exception from placeChecker is ignored and setup goes on with the
						// next cell.
						cell.placeChecker(checker);
					}
					catch (Exception e) { }
				}
			}
		}

		refreshMovable();
	}

	/**
	 * Converts board to byte array
	 */
	@Override
	public byte[] toBytes() {
		byte[] bytes = new byte[size * size];
		int index = 0;
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				Checker checker = cells[y][x].checker;
				if (checker != null) {
					// Encoding is 0 for empty, 1 for white and 2 for black, with 8 OR-ed in for a
					// king, so a white king is 9 and a black king is 10; cell (x,y) lands at index
					// y*size+x.
					bytes[index] = checker.side == Side.WHITE ? (byte) 1 : (byte) 2;
					if (checker.king) { // king flag
						bytes[index] |= 8;
					}
				}
				index++;
			}
		}
		return bytes;
	}
	
	public CheckersBoard(boolean whiteAtBottom) {
		super(whiteAtBottom);
	}

	public CheckersBoard(String layout) {
		super(layout);
	}
	
}
