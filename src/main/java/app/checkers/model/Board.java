/*
 * Holds an 8x8 grid of Cell objects plus per-side men and king counters. It builds the grid either
 * empty or from the colon-separated text form, and writes it back out as text or as a 64-byte
 * array. Both constructors allocate cells and call makeCells first, then rebuild movable, the list
 * cellsOf scans. The text constructor counts the counters from the placed checkers, and reset
 * zeroes them.
 */
package app.checkers.model;

import app.checkers.model.common.Color;
import app.checkers.model.common.Position;
import checkers.game.Phase;
import checkers.rules.SideState;
import games.checkers.model.Side;

import java.util.ArrayList;
import java.util.List;

/**
 * An 8x8 board, cells[y][x]. Text form: "W:W&lt;sq&gt;,...:B&lt;sq&gt;,..." with sq = y*8+x+1 and "K" before
 * a king.
 */
public class Board {
	/**
	 * Side length; square numbers (1 to size*size), the grid and the byte form all derive from it.
	 */
	public int size = 8;
	public Cell[][] cells;
	/**
	 * Sets direction: the side at the bottom moves toward row 0, so directionOf gives it -1.
	 */
	public boolean whiteAtBottom;
	public int whiteMen, blackMen, whiteKings, blackKings;
	/** Every playable cell, occupied or not. */
	public List<Cell> movable = new ArrayList<Cell>();
	/** Repetition count of the current position. */
	public int repeatCount;
	/** Draw-rule countdown: -1 no rule, 0 ended, above 0 plies left. */
	public int state = -1;
	public boolean forced;
	public Phase phase = Phase.None;

	/**
	 * Starts empty, because reset builds fresh cells with no checkers and zero counters.
	 */
	public Board(boolean whiteAtBottom) {
		this.whiteAtBottom = whiteAtBottom;
		cells = new Cell[size][size];
		reset();
	}

	/** Parses the text form (white at the bottom); throws IllegalArgumentException on bad text. */
	public Board(String layout) {
		// Text layouts are always read with white at the bottom.
		whiteAtBottom = true;
		cells = new Cell[size][size];
		makeCells();
		// Limit -1 keeps a trailing empty field, so "W:W5:" gives three parts and fails the
		// empty-part check rather than the count check.
		String[] parts = layout == null ? new String[0] : layout.trim().split(":", -1);
		// parts[0] is the side-to-move tag; it is checked but not stored.
		if (parts.length != 3 || !(parts[0].equals("W") || parts[0].equals("B")))
			throw new IllegalArgumentException("Bad board text: " + layout);
		for (int i = 1; i < 3; i++) {
			String part = parts[i].trim();
			// The side comes from each part's own letter, not from where the part sits in the
			// text.
			if (part.isEmpty() || (part.charAt(0) != 'W' && part.charAt(0) != 'B'))
				throw new IllegalArgumentException("Bad board text: " + layout);
			Side side = part.charAt(0) == 'W' ? Side.WHITE : Side.BLACK;
			String list = part.substring(1).trim();
			// A side letter with no squares means that side has no pieces.
			if (list.isEmpty())
				continue;
			for (String token : list.split(",")) {
				token = token.trim();
				boolean king = token.startsWith("K");
				// Non-numeric text makes parseInt throw NumberFormatException, which is itself an
				// IllegalArgumentException.
				int sq = Integer.parseInt(king ? token.substring(1) : token);
				if (sq < 1 || sq > size * size)
					throw new IllegalArgumentException("Bad square number: " + sq);
				Checker checker = new Checker(side);
				checker.king = king;
				// Square n goes to row (n-1)/8, column (n-1)%8, so square 10 lands at cells[1][1];
				// a repeated number overwrites the earlier checker.
				cells[(sq - 1) / size][(sq - 1) % size].checker = checker;
			}
		}
		// Counters are tallied from the finished grid, so a square listed twice counts once.
		for (Cell[] row : cells)
			for (Cell cell : row)
				if (cell.checker != null) {
					boolean white = cell.checker.side == Side.WHITE;
					if (cell.checker.king) {
						if (white) whiteKings++; else blackKings++;
					} else {
						if (white) whiteMen++; else blackMen++;
					}
				}
		// makeCells marks every cell playable, so movable gets all 64 cells here.
		refreshMovable();
	}

	/**
	 * Colours alternate by (x+y) parity, but every cell is created playable and Cell does not
	 * store the colour.
	 */
	private void makeCells() {
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				cells[y][x] = new Cell(new Position(x, y), (x + y) % 2 == 1 ? Color.Black : Color.White, true);
	}

	/**
	 * Must run after makeCells or any change to playable flags, since cellsOf reads only this
	 * list.
	 */
	public void refreshMovable() {
		movable.clear();
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				if (cells[y][x].playable)
					movable.add(cells[y][x]);
	}

	/** Empty board. */
	public void reset() {
		// Replacing the cells drops every checker, so the counters go to zero with them.
		whiteMen = blackMen = whiteKings = blackKings = 0;
		makeCells();
		refreshMovable();
	}

	public Cell cellAt(Position p) {
		// No bounds check; test isOnBoard first for positions that may lie off the grid.
		return cells[p.y][p.x];
	}

	public boolean isOnBoard(Position p) {
		return p.x >= 0 && p.y >= 0 && p.x < size && p.y < size;
	}

	public boolean isPlayable(Position p) {
		return isOnBoard(p) && cellAt(p).playable;
	}

	/**
	 * Builds a new list on each call, in the row-major order of movable.
	 */
	public List<Cell> cellsOf(Side side) {
		List<Cell> list = new ArrayList<Cell>();
		for (Cell cell : movable)
			if (cell.checker != null && cell.checker.side == side)
				list.add(cell);
		return list;
	}

	/** -1 for the side at the bottom, +1 for the other. */
	public int directionOf(Side side) {
		// With white at the bottom, WHITE gets -1 and BLACK +1; a flipped board swaps them.
		return (side == Side.WHITE) == whiteAtBottom ? -1 : 1;
	}

	public SideState stateOf(Side side) {
		return new SideState(this, side);
	}

	/** 64 bytes from the top row: 0 empty, 1 white, 2 black, +8 king. */
	public byte[] toBytes() {
		// Index is y*8+x, one less than the text square number; empty squares stay 0, a white king
		// is 1|8 = 9 and a black king 2|8 = 10.
		byte[] bytes = new byte[size * size];
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++) {
				Checker checker = cells[y][x].checker;
				if (checker != null)
					bytes[y * size + x] = (byte) ((checker.side == Side.WHITE ? 1 : 2) | (checker.king ? 8 : 0));
			}
		return bytes;
	}

	/**
	 * The leading tag is always W; a white king at cells[0][1] and a black man at cells[7][0] give
	 * "W:WK2:B57".
	 */
	public String toText() {
		StringBuilder white = new StringBuilder(), black = new StringBuilder();
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++) {
				Checker checker = cells[y][x].checker;
				if (checker == null)
					continue;
				StringBuilder sb = checker.side == Side.WHITE ? white : black;
				if (sb.length() > 0)
					sb.append(',');
				// Uses the same numbering and K prefix the text constructor parses, so the output
				// reads back into the same layout.
				sb.append(checker.king ? "K" : "").append(y * size + x + 1);
			}
		return "W:W" + white + ":B" + black;
	}
}
