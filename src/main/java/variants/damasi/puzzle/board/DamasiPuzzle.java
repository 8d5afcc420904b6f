package variants.damasi.puzzle.board;

import app.puzzle.board.BoardGame;

/** A puzzle played from a fixed start position. */
public abstract class DamasiPuzzle extends BoardGame {
    public DamasiPuzzle(int number, int difficulty, String moves, boolean test, boolean hidden, String startPosition) {
        super(number, difficulty, moves, test, hidden, startPosition);
    }

    /** Called on every (re)bind of the view: restarts the puzzle. */
    public void prepareBoard() throws Exception {
        resetGame();
    }

    public void resetGame() {
    }
}
