/*
 * Holds a name, the board text, the move history and the player's colour, and turns them into a
 * JSON string and back.
 */
package mkisly.ui.games;

import org.json.JSONObject;

/** A saved or composed game; toText/fromText is its one text form (a JSON object). */
public class SavedBoardGame {
	public String Name = "";
	public String BoardData = "";
	public String History = "";
	public boolean MyColorIsWhite = true;

	public String toText() {
		try {
			// A null History is stored as an empty string.
			return new JSONObject().put("name", Name).put("board", BoardData)
					.put("history", History == null ? "" : History).put("white", MyColorIsWhite).toString();
		} catch (Exception e) {
			// JSON errors are rethrown unchecked so callers need no try.
			throw new IllegalStateException(e);
		}
	}

	public static SavedBoardGame fromText(String text) throws Exception {
		JSONObject o = new JSONObject(text);
		SavedBoardGame g = new SavedBoardGame();
		g.Name = o.optString("name", "");
		// getString throws when "board" is missing; the other fields fall back to defaults.
		g.BoardData = o.getString("board");
		g.History = o.optString("history", "");
		g.MyColorIsWhite = o.optBoolean("white", true);
		return g;
	}
}
