package variants.damasi.puzzle.board;

import app.puzzle.board.BoardGame;

/** A puzzle played from a fixed start position (the title text). */
public abstract class DamasiPuzzle extends BoardGame {
    public String startPosition;

    public DamasiPuzzle(int number, int difficulty, String problem, boolean test, boolean hidden, String svgMoves) {
        super(number, difficulty, problem, test, hidden, svgMoves);
        startPosition = title;
    }

    /** Called on every (re)bind of the view: restarts the puzzle. */
    public void prepareBoard() throws Exception {
        resetGame();
    }

    public void resetGame() {
    }
}
