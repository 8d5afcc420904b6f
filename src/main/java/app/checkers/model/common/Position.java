package app.checkers.model.common;

/** A square: x is the file (0 = a), y the row from the top (0 = rank 8). */
public class Position {
	public int x;
	public int y;

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Position(Position other) {
		this(other.x, other.y);
	}

	public Position offset(int dx, int dy) {
		return new Position(x + dx, y + dy);
	}

	public boolean matches(Position other) {
		return other != null && other.x == x && other.y == y;
	}

	/** Square name "a8".."h1". */
	@Override
	public String toString() {
		return (char) ('a' + x) + "" + (8 - y);
	}

	/** Reads a square name "a8".."h1"; throws on anything else. */
	public static Position parse(String name) throws Exception {
		if (name == null || name.length() != 2 || name.charAt(0) < 'a' || name.charAt(0) > 'h'
				|| name.charAt(1) < '1' || name.charAt(1) > '8')
			throw new Exception("Bad square: " + name);
		return new Position(name.charAt(0) - 'a', 8 - (name.charAt(1) - '0'));
	}
}
