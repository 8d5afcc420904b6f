/*
 * Holds the text of one expected solution entry; BoardGame counts these entries.
 */
package app.puzzle.board;

import games.checkers.model.Side;

public class Caption {

    public Caption(Side side, String text) {
        this.text = text;
    }

    public String text = "";
}
