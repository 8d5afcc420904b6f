/*
 * Records a game as parallel lists: layouts as board text, and the moves between them. Alongside
 * them, position concatenates each move's Settings key. start must come first, since boardData
 * needs its opening layout; after that, add and removeLast keep all three in step, with one more
 * layout than moves. serialize and parse turn the whole record into a semicolon-separated string
 * and back, and the cursor walks moveList for replay without changing it.
 */
package app.checkers.model;

import app.checkers.model.common.Position;
import games.checkers.model.MoveType;
import games.checkers.model.Side;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Game history: boardData[0] is the start layout, boardData[i+1] the layout after moveList[i];
 * position is the move-prefix key of the opening book.
 */
public class MoveCounter {
	public List<String> boardData = new ArrayList<String>();
	public List<Move> moveList = new ArrayList<Move>();
	/**
	 * Grows by one key per move; a step from c3 to d4 appends "c3d4;".
	 */
	public String position = "";
	public int cursor;

	public void start(Board board) {
		boardData.clear();
		moveList.clear();
		position = "";
		cursor = 0;
		boardData.add(board.toText());
	}

	public void add(Move move, Board board) {
		moveList.add(move);
		boardData.add(board.toText());
		position += Settings.key(move);
	}

	public void removeLast() {
		Move move = moveList.remove(moveList.size() - 1);
		boardData.remove(boardData.size() - 1);
		// Trims exactly the removed move's key length, so position keeps matching moveList; an
		// empty list makes remove throw.
		position = position.substring(0, position.length() - Settings.key(move).length());
	}

	/** How often the last layout occurs, counting itself. */
	public int repeatCount() {
		// Compares text layouts only, and toText always writes the W tag, so the side to move is
		// not part of the match; layouts A, B, A give 2.
		return boardData.isEmpty() ? 0 : Collections.frequency(boardData, boardData.get(boardData.size() - 1));
	}

	/** Plies played. */
	public int size() {
		return moveList.size();
	}

	public Move getLastMove() {
		return moveList.isEmpty() ? null : moveList.get(moveList.size() - 1);
	}

	/**
	 * No range check; an index past moveList makes next throw.
	 */
	public void moveTo(int index) {
		cursor = index;
	}

	public boolean hasNext() {
		return cursor < moveList.size();
	}

	public Move next() {
		return moveList.get(cursor++);
	}

	/** Start layout, then per move: side type start landing captured promoted layout-after. */
	public String serialize() {
		StringBuilder sb = new StringBuilder(boardData.isEmpty() ? "" : boardData.get(0));
		for (int i = 0; i < moveList.size(); i++) {
			Move m = moveList.get(i);
			// Board text has no spaces, so each record splits into exactly the seven fields parse
			// checks.
			sb.append(';').append(m.side == Side.WHITE ? 'W' : 'B')
					.append(' ').append(m.type == MoveType.BeatMove ? 'x' : '-')
					.append(' ').append(m.from).append(' ').append(m.to)
					.append(' ').append(m.captured == null ? "-" : m.captured.toString())
					.append(' ').append(m.promoted ? '1' : '0')
					.append(' ').append(boardData.get(i + 1));
		}
		return sb.toString();
	}

	public static MoveCounter parse(String text) throws Exception {
		if (text == null || text.trim().isEmpty())
			throw new Exception("Empty history");
		// Board text uses colons and commas but no semicolons, so ';' cleanly separates the
		// records.
		String[] records = text.trim().split(";");
		MoveCounter counter = new MoveCounter();
		// Each layout is reparsed and rewritten, so bad board text throws and the stored text
		// takes the canonical toText form.
		counter.boardData.add(new BoardBase(records[0]).toText());
		for (int i = 1; i < records.length; i++) {
			String[] f = records[i].trim().split(" ");
			if (f.length != 7 || !f[0].matches("[WB]") || !f[1].matches("[x-]") || !f[5].matches("[01]"))
				throw new Exception("Bad history record: " + records[i]);
			Move m = new Move(Position.parse(f[2]), Position.parse(f[3]),
					f[1].equals("x") ? MoveType.BeatMove : MoveType.SimpleMove);
			// Side, capture square and promotion come from the record, since no board is at hand
			// to derive them.
			m.side = f[0].equals("W") ? Side.WHITE : Side.BLACK;
			m.captured = f[4].equals("-") ? null : Position.parse(f[4]);
			m.promoted = f[5].equals("1");
			counter.moveList.add(m);
			counter.boardData.add(new BoardBase(f[6]).toText());
			// Legality is not checked here; BoardGame.replay throws when a parsed move is illegal.
			counter.position += Settings.key(m);
		}
		return counter;
	}
}
