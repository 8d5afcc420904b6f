/*
 * Holds the data every puzzle shares, meaning number, difficulty, display flags and start position
 * text, plus a serial numbered in construction order.
 */
package app.puzzle.board;

public class Puzzle {

    public static int instanceCount = 0;

    public Puzzle(int number, int difficulty, String moves, boolean test, boolean hidden, String startPosition) {

        this.difficulty = difficulty;
        this.puzzleNumber = number;
        this.hidden = hidden;

        // The static counter is pre-incremented, so the first puzzle built gets serial 1 and the
        // next one 2.
        this.serial = ++Puzzle.instanceCount;
        // BoardGame builds its board and start position from this text.
        this.startPosition = startPosition;
    }

    /**
     * A plain puzzle has no step and returns null.
     */
    public Step advance(Puzzle puzzle) {
        return null;
    }


    public boolean starred = false;
    public boolean solved = false;
    public boolean hidden = false;

    public int difficulty = 1;
    public int puzzleNumber = 0;
    public int serial = 0;
    public String startPosition = "";
}
