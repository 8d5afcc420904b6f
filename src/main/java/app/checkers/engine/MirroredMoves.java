package app.checkers.engine;

import app.checkers.model.common.Position;
import app.checkers.model.Move;
import app.checkers.model.OpeningLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Opening line mirrored across the board's columns.
 */
public class MirroredMoves extends OpeningLine{
    /**
     * Builds a new opening line representing a horizontally mirrored version of the {@code source} line.
     *
     * @param source original line
     * @return mirrored line
     */
    public static MirroredMoves mirror(OpeningLine source) {
        List<Move> list = new ArrayList<Move>();
        for (Move move : source.moves) {
            Move mirrored = new Move(new Position(move.from), new Position(move.to), move.type);
            // Flips the column on an 8-wide board, e.g. x=2 becomes 5. Rows are unchanged.
            mirrored.from.x = 7 - mirrored.from.x;
            mirrored.to.x = 7 - mirrored.to.x;
            list.add(mirrored);
        }
        // A mirrored line gets an empty id.
        return new MirroredMoves("", list);
    }
    /**
     * Constructor.
     * @param id Id.
     * @param moves Moves.
     */
    public MirroredMoves(String id, List<Move> moves) {
        super(id, moves);
    }
}
