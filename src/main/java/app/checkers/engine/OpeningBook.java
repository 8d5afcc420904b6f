package app.checkers.engine;

import app.checkers.common.GameRecord;
import games.checkers.model.Side;
import app.checkers.model.MoveCounter;
import app.checkers.model.MoveSequence;
import app.checkers.model.OpeningLine;
import app.checkers.model.Move;
import app.checkers.model.Settings;
import checkers.rules.Bootstrap;

import java.util.List;

/**
 * Records and uses opening lines.
 */
public class OpeningBook extends Bootstrap {
    /** Singleton. */
    public static OpeningBook instance = new OpeningBook();
    /** Opening moves for white. */
    public Settings whiteBook = new Settings();
    /** Opening moves for black. */
    public Settings blackBook = new Settings();

    /**
     * Looks up an opening move for the side to move.
     *
     * @param counter move history for the current position
     * @param moves generated moves for {@code side}
     * @param side side to move
     * @return matching move sequence or {@code null}
     */
    public MoveSequence findBookMove(MoveCounter counter, List<MoveSequence> moves, Side side) {
        // The book is used only for games whose history starts from the standard initial layout.
        if (!counter.boardData.get(0).equals(CheckersBoard.initialLayout))
            return null;
        // Each side has its own book, so a position is never looked up in the opponent's moves.
        Settings dict = side == Side.WHITE ? whiteBook : blackBook;
        Move result = dict.lookup(counter.position);
        if (result != null) {
            for (MoveSequence sequence : moves) {
                // The stored move is resolved to one of the generated sequences. A book move that
                // matches none of them yields null.
                if (sequence.moves.get(0).matches(result)) return sequence;
            }
        }
        return null;
    }

    /**
     * Records white opening lines, optionally together with their horizontal mirrors.
     * @param games games.
     */
    public void recordWhiteGames(List<GameRecord> games, boolean withReflection) {
        MirroredMoves mirrored;

        for (OpeningLine line : games) {
            whiteBook.record(line.moves);
            if (withReflection) {
                // The column-mirrored line is recorded as well, so reflected positions also find a
                // book move.
                mirrored = MirroredMoves.mirror(line);
                whiteBook.record(mirrored.moves);
            }
        }
    }

    /**
     * Records black opening lines, optionally together with their horizontal mirrors.
     * @param games games.
     */
    public void recordBlackGames(List<GameRecord> games, boolean withReflection) {
        MirroredMoves mirrored;

        for (OpeningLine line : games) {
            blackBook.record(line.moves);
            if (withReflection) {
                mirrored = MirroredMoves.mirror(line);
                blackBook.record(mirrored.moves);
            }
        }
    }
}
