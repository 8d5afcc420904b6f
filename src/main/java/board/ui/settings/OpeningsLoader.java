package board.ui.settings;

import android.app.Activity;

import app.checkers.common.GameRecord;
import app.checkers.engine.OpeningBook;
import app.checkers.model.Move;
import app.checkers.model.common.Position;
import common.callback.Callback;
import common.util.AppUtils;
import games.checkers.model.MoveType;
import games.ui.board.Problem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the shipped opening lines (asset openings.txt, one line of moves "d3-d4 d6-d5 …" each)
 * into OpeningBook.instance once, then calls back on the UI thread (the start passes no callback).
 */
public class OpeningsLoader {
    public static List<String> lines;

    public static void load(Activity activity, Problem problem, final Callback callback) {
        if (lines == null) {
            List<String> read = AppUtils.readAsset(activity, "openings.txt");
            List<GameRecord> games = new ArrayList<>();
            for (String line : read)
                games.add(new GameRecord(line, parseMoves(line)));
            OpeningBook.instance.recordWhiteGames(games, true);
            OpeningBook.instance.recordBlackGames(games, true);
            lines = read;
        }
        if (callback != null)
            activity.runOnUiThread(() -> callback.onResult(lines));
    }

    /** Moves of a line: square names a8..h1, start-landing. */
    public static List<Move> parseMoves(String line) {
        List<Move> moves = new ArrayList<>();
        for (String token : line.trim().split("\\s+")) {
            String[] squares = token.split("-");
            moves.add(new Move(square(squares[0]), square(squares[1]), MoveType.SimpleMove));
        }
        return moves;
    }

    public static Position square(String name) {
        return new Position(name.charAt(0) - 'a', 8 - (name.charAt(1) - '0'));
    }
}
