package app.checkers.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Opening dictionary: the moves played so far (e.g. "c3c4;f6f5;") to the book moves that follow. */
public class Settings {
	public Map<String, List<Move>> book = new HashMap<String, List<Move>>();

	/** Key part of one step: start and landing square names. */
	public static String key(Move move) {
		return move.from.toString() + move.to + ";";
	}

	public void record(List<Move> line) {
		String key = "";
		for (Move move : line) {
			List<Move> list = book.get(key);
			if (list == null)
				book.put(key, list = new ArrayList<Move>());
			boolean known = false;
			for (Move m : list)
				known |= m.matches(move);
			if (!known)
				list.add(move);
			key += key(move);
		}
	}

	public Move lookup(String key) {
		List<Move> list = book.get(key);
		if (list == null || list.isEmpty())
			return null;
		return list.get((int) (Math.random() * list.size()));
	}
}
