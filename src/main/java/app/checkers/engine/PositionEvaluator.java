package app.checkers.engine;

import games.checkers.model.Side;
import app.checkers.model.Board;
import app.checkers.model.Cell;
import app.checkers.model.Evaluator;
import app.checkers.model.SideAnalysis;

import java.util.Random;

/**
 * Evaluates draughts positions for an engine.
 */
public class PositionEvaluator implements Evaluator {
    /** Random numbers generator. */
    public static Random random = new Random();
    /** Static weights matrix. */
    public static int[][] weights = new int[][] {
        {0, 0, 0, 0, 0, 0, 0, 0},
        {11,10,10,10, 10, 10, 10,11},
        {7,6,6,6, 6, 6, 6,7},
        {4, 3, 3,3, 3, 3, 3,4},
        {2, 1,1, 1, 1, 1, 1, 2},
        {1, 0, 0,0,0,0,0,1},
        {0,0,0,0,0,0,0,0},
        {0,0,0,0,0,0,0,0},
    };
    /** Weights matrix rotated by 180 degrees. */
    public static int[][] mirroredWeights;
    /** Current board. */
    public Board board;
    /** Scores for white side. */
    public SideAnalysis whiteScore;
    /** Scores for black side. */
    public SideAnalysis blackScore;
    /**
     * Creates a rotated version of the base weights matrix.
     */
    static {
        mirroredWeights = new int[8][8];
        for (int row = 0; row < 8; row++) {
            for (int cell = 0; cell < 8; cell++) {
                // Rotates by 180 degrees, so black men are scored from their own side of the
                // board. Example: weights[1][0]=11 becomes mirroredWeights[6][7]=11.
                mirroredWeights[7 - row][7 - cell] = weights[row][cell];
            }
        }
    }
    /**
     * Scores one side's material and weighted placement of its men.
     *
     * @param board position to evaluate
     * @param side side to score
     * @return score structure for the side
     */
    public SideAnalysis scoreSide(Board board, Side side) {
        SideAnalysis score = new SideAnalysis();
        int men = 0, kings = 0;

        if (side == Side.WHITE) {
            men = board.whiteMen;
            kings = board.whiteKings;
        } else {
            men = board.blackMen;
            kings = board.blackKings;
        }
        score.pieces = kings + men;
        score.men = men;
        // Placement is scored only once a king exists on either side. Until then, positional stays
        // 0. Kings never add placement.
        if (board.blackKings == 0 && board.whiteKings == 0) return score;
        if (side == Side.BLACK) {
            for (Cell cell : board.movable) {
                if (cell.checker != null && cell.checker.side == side && !cell.checker.king) {
                    score.positional += mirroredWeights[cell.position.y][cell.position.x];
                }
            }
        } else {
            for (Cell cell : board.movable) {
                if (cell.checker != null && cell.checker.side == side && !cell.checker.king) {
                    score.positional += weights[cell.position.y][cell.position.x];
                }
            }
        }
        return score;
    }
    /**
     * Evaluates the current position.
     * @param board Board.
     * @param alpha Alpha.
     * @param beta Beta.
     * @return Evaluation for a position.
     */
    @Override
    public int evaluate(Board board, Side side, int moveNumber, int alpha, int beta) {
        // compareScores reads this.board, so the field must be set before it runs.
        this.board = board;
        whiteScore = scoreSide(board, Side.WHITE);
        blackScore = scoreSide(board, Side.BLACK);

        SideAnalysis sourceAnalysis, oppAnalysis;

        if (side == Side.BLACK) {
            sourceAnalysis = blackScore;
            oppAnalysis = whiteScore;
        } else {
            sourceAnalysis = whiteScore;
            oppAnalysis = blackScore;
        }
        return compareScores(sourceAnalysis, oppAnalysis, moveNumber);
    }

    /**
     * Combines both sides' scores into a single evaluation.
     *
     * @param source side being evaluated
     * @param opp opposing side
     * @param moveNumber ply depth for mate scoring offset
     * @return evaluation value
     */
    public int compareScores(SideAnalysis source, SideAnalysis opp, int moveNumber) {
        // A win is shifted by moveNumber so that an earlier win scores higher. The +1 keeps the
        // loss value above Integer.MIN_VALUE, which cannot be negated.
        if (source.pieces > 0 && opp.pieces == 0) return Integer.MAX_VALUE - moveNumber - 1;
        if (source.pieces == 0 && opp.pieces > 0) return Integer.MIN_VALUE + moveNumber + 1;
        GamePhase phase = null;

        // Phases by total piece count: over 19 is Opening, 9 to 19 is Midgame, 8 or fewer is
        // endgame. Opening and Midgame are scored alike.
        int pieceCount = board.blackMen + board.blackKings + board.whiteMen + board.whiteKings;
        if (pieceCount > 19) phase = GamePhase.Opening;
        else if (pieceCount > 8) phase = GamePhase.Midgame;
        else phase = GamePhase.endgame;
        if (phase == GamePhase.endgame) {
            // nextInt(15)-7 adds noise from -7 to 7. Since pieces includes men, a man is worth
            // 3072 and a king 1024.
            return ((random.nextInt(15) - 7) +
                (source.men * 2048 + source.pieces * 1024 - opp.men * 2048 - opp.pieces * 1024) +
                8 * (source.positional - opp.positional));
        }
        int sourceWorth = source.men * 2048 + source.pieces * 1024,
                oppWorth = opp.men * 2048 + opp.pieces * 1024;

        int materialScore = 0;
        if (sourceWorth == oppWorth) materialScore = 0;
        else materialScore = 2 * 1024 * (sourceWorth - oppWorth) / (sourceWorth + oppWorth);
        int positionScore = sourceWorth - oppWorth +
            8 * (source.positional - opp.positional + materialScore);
        positionScore += random.nextInt(15) - 7;

        return positionScore;
    }

    /**
     * Phases of a game for evaluation purposes.
     */
    public enum GamePhase {
        Opening,
        Midgame,
        endgame,
    }
}
