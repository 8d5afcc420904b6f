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
            try {
                for (String line : read)
                    games.add(new GameRecord(line, parseMoves(line)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            OpeningBook.instance.recordWhiteGames(games, true);
            OpeningBook.instance.recordBlackGames(games, true);
            lines = read;
        }
        if (callback != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(lines);
                }
            });
    }

    /** Moves of a line or an online turn: square names a8..h1, start-landing, "x" for a capture ("d3-d4", "c4xc6"). */
    public static List<Move> parseMoves(String line) throws Exception {
        List<Move> moves = new ArrayList<>();
        for (String step : line.trim().split("\\s+")) {
            String[] squares = step.split("[-x]");
            moves.add(new Move(Position.parse(squares[0]), Position.parse(squares[1]),
                    step.contains("x") ? MoveType.BeatMove : MoveType.SimpleMove));
        }
        return moves;
    }
}
