/*
 * Builds a puzzle from a start position and a semicolon-separated list of expected moves, and
 * checks each player move against the current expected entry by substring matching. Construction
 * takes the shared controller from AppGlobals as a Problem and resets the game to the start
 * position with white to move. It then labels the expected moves by alternating side and reads the
 * solved and hidden state from the problem. Failures during construction are only printed.
 */
package app.obnenex.ui;

import android.content.Context;
import android.view.View;

import common.util.AppUtils;

import app.checkers.engine.CheckersBoard;
import app.checkers.engine.DraughtsRules;
import app.checkers.model.common.Position;
import games.checkers.model.Side;
import games.app.puzzle.Playable;
import games.ui.board.Problem;
import variants.damasi.puzzle.board.DamasiPuzzle;
import app.puzzle.board.Caption;
import games.util.AppGlobals;
import games.util.ViewListener;

import java.util.ArrayList;
import java.util.List;

public class PuzzleActivity extends DamasiPuzzle implements Playable
{
    public PuzzleActivity(int number, int difficulty, String startPosition, String moves)
    {
        super(number, difficulty, moves, true, true, startPosition);

        try 
        {
            this.problem = (Problem) AppGlobals.controller;

            // Runs before the expected moves are set, since it only rebuilds the rules, the turn
            // and the move list.
            resetGame();

            Side side = Side.WHITE;
            List<Caption> movesArray = new ArrayList<>();

            // Entries alternate sides starting with white, e.g. 32-28;19-23;28x19 gives white,
            // black and white captions.
            for (String move : moves.split(";"))
            {
                movesArray.add(new Caption(side, move));
                side = side.opposite();
            }

            this.expectedMoves = movesArray;

            // Solved status is looked up by the puzzle number as a string.
            this.solved = this.problem.getSolvedIds().contains(Integer.valueOf(this.puzzleNumber).toString());
            this.hidden = this.problem.getHidden().contains(this.puzzleNumber);
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    public void onAttachViews(Context context, View view1, View view2) 
    { 
    }

    public void refreshView(Context context, ViewListener listener)
    {
        AppUtils.getInstance().attach(listener);
    }     

	/**
	 * The entry at index moveIndex must exist. Any one of the checks below is enough to accept the
	 * move.
	 */
	@Override
	public boolean isValidMove(Position from, Position to)
	{
		// For example, entry 32-27|28 accepts 32 to 27 by the first check and 32 to 28 by the
		// second, because it contains both 32- and |28.
		String movStr = expectedMoves.get(moveIndex).text;
		String fromStr = from.toString();
		String toStr = to.toString();

		boolean valid = false;
		// the whole move is listed
		if (movStr.contains(fromStr + "-" + toStr))
		{
			valid = true;
		}
		// start listed, target among the alternatives
		if (movStr.contains(fromStr + "-"))
		{
			if (movStr.contains(toStr + "|") || movStr.contains("|" + toStr))
			{
				valid = true;
			}
		}
		// target listed, start among the alternatives
		if (movStr.contains(toStr + "-"))
		{
			if (movStr.contains(fromStr + "|") || movStr.contains("|" + fromStr))
			{
				valid = true;
			}
		}
		// wildcard target or start
		if (movStr.contains(fromStr + "-*") || movStr.contains("*-" + toStr))
			valid = true;

		return valid;
	}

    public void resetGame()
    {
        try
        {
            // Resetting moveIndex to 0 makes isValidMove compare against the first expected move
            // again.
            moveIndex = 0;
            // A fresh board built from startPosition discards any moves already played.
            this.rules = new DraughtsRules(new CheckersBoard(this.startPosition));
            this.turn = Side.WHITE;

            // White's legal moves are generated again from the reset position.
            this.moves = this.rules.generateMoves(this.turn, null, null);
            this.refreshView(boardView, null);
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
}
