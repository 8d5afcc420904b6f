package games.checkers.model;

/** Puzzle statistics: the shown solver counts (static) and the player's score. */
public class Statistics {
    public static int totalCount = 0;
    public static int offsetCount = 0;

    public int score = 0;
}
