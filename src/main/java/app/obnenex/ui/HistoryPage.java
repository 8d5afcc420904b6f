/*
 * Shows a saved checkers game as a board page. The constructor parses the saved board bytes and
 * the move history, and the create methods build the board and status gadget views that
 * loadHistory and showMove later update. loadHistory resets the history to its first snapshot and
 * redraws the board. showMove refreshes both sides' mobility and marks a move's cells. getPosition
 * and getMoveList turn the same data into text: a tagged list of 1-based piece cells, and a
 * numbered move sequence ending in an asterisk.
 */
package app.obnenex.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import common.util.AppUtils;

import app.checkers.model.BoardBase;
import app.checkers.model.Move;
import app.checkers.model.MoveCounter;
import checkers.rules.CheckersRules;
import app.checkers.engine.DraughtsRules;
import app.checkers.engine.SideMobility;
import games.checkers.model.MoveType;
import games.checkers.model.Side;
import games.ui.board.BoardPage;
import engine.core.skins.SkinStyle;
import games.util.TextUtils;

import lt.bridator.miroslav.obnenex.ObnenexBoardView;

import mkisly.ui.checkers.CheckersGadgetView;
import mkisly.ui.games.SavedBoardGame;

public class HistoryPage extends BoardPage 
{
    /**
     * Source of BoardData and History; its MyColorIsWhite flag decides whether the board is
     * flipped.
     */
    public SavedBoardGame savedGame;
    /**
     * Current position; loadHistory replaces it with the history's first snapshot, and getPosition
     * and showMove read it.
     */
    public BoardBase board;

    public ObnenexBoardView boardView;
    public CheckersGadgetView gadgetView;

    /**
     * Parsed move history; getPosition advances its cursor until hasNext is false, and loadHistory
     * parses it again and moves it to 0.
     */
    public MoveCounter history;

    @Override
    public View createGadgetView(Context context) 
    {
        gadgetView = new CheckersGadgetView(context);

        // Full width and 44 dp high, converted to pixels for the current display density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)AppUtils.dpToPx(44.0f, context));

        gadgetView.setLayoutParams(layoutParams);

        SkinStyle skinStyle = BoardSkins.getInstance(context).getStyle();
        gadgetView.applyStyle(skinStyle, 16);

        return gadgetView;
    }

    @Override
    public View createBoardView(Context context)
    {
        boardView = new ObnenexBoardView(context);

        boardView.blackTop = true;
        // Black starts at the top, and the view is flipped when the saved game's player was not
        // white.
        boardView.setFlipped(!savedGame.MyColorIsWhite);

        try
        {
            // A failing setBoard is only printed, and the view is still returned.
            boardView.setBoard(board);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return boardView;
    }

    @Override
    public boolean isInteractive() { return true; }

    /**
     * Parse failures are only printed, so board or history can stay null; the move list and
     * position then come out empty.
     */
    public HistoryPage(SavedBoardGame game)
    {
        try
        {
            savedGame = game;

            board = new BoardBase(savedGame.BoardData);

            history = MoveCounter.parse(game.History);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public String getPosition()
    {
        String position = "";

        String empty = "";

        try
        {
            if (history != null)
            {
                // Replays each remaining non-null move from the history cursor through rules built
                // on board; a later call finds the cursor exhausted until loadHistory resets it.
                CheckersRules rules = new DraughtsRules(board);

                while (history.hasNext())
                {
                    Move move = history.next();
                    if (move != null)
                    {
                        rules.apply(move);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Side-to-move tag: B when the first recorded move is black's, otherwise W, which also
        // covers an empty or missing history.
        if ((history != null) && (history.moveList.size() > 0) && (history.moveList.get(0).side == Side.BLACK))
        {
            position = "B:W";
        }
        else
        {
            position = "W:W";
        }

        // Checked only after the tag is built; a missing board yields an empty string.
        if (board == null)
        {
            return empty;
        }

        // Expects at least 64 bytes, and each index i is written as i + 1.
        byte[] boardData = board.toBytes();
        for (int i = 0; i < 64; i++)
        {
            // Cells with bit 0x1 go under the W tag, and bit 0x8 adds a K prefix; e.g. byte 0x9 at
            // index 40 appends K41, to the text.
            if ((boardData[i] & 0x1) == 1)
            {
                position = (((boardData[i] & 0x8) == 8) ? new StringBuilder().append(position).append("K") : new StringBuilder().append(position)).append(i + 1).append(",").toString();
            }
        }

        // Drops the last comma before the B section opens.
        position = TextUtils.trimEnd(position, ",") + ":B";

        for (int i = 0; i < 64; i++)
        {
            // Same listing for cells with bit 0x2.
            if ((boardData[i] & 0x2) == 2)
            {
                position = (((boardData[i] & 0x8) == 8) ? new StringBuilder().append(position).append("K") : new StringBuilder().append(position)).append(i + 1).append(",").toString();
            }
        }

        position = TextUtils.trimEnd(position, ",");

        // A result equal to this fixed layout with W to move is reported as empty.
        if (position.equals("W:W41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56:B9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24"))
        {
            return empty;
        }
        else
        {
            return position;
        }
    }

    @Override
    public String getMoveList()
    {
        // gotWhite stays true across consecutive white moves, so a white multi-step capture keeps
        // a single turn number.
        boolean gotWhite = false;
        String moves = "";
        int turn = 1;
        String lastLanding = "";
        if (history == null)
        {
            return moves;
        }
        for (Move move : history.moveList)
        {
            if (move.side == Side.WHITE)
            {
                if (!gotWhite)
                {
                    moves = moves + turn + ". ";
                    ++turn;
                }

                gotWhite = true;
            }
            else
            {
                // A history that opens with black gets 1. .. before its first move, and turn then
                // becomes 2.
                if ((turn == 1) && (lastLanding.equals("")))
                {
                    moves = moves + "1. .. ";
                    ++turn;
                }

                gotWhite = false;
            }
            // A move starting where the previous one landed continues the same chain: the trailing
            // space is dropped and xN is appended, e.g. 12x19 followed by a move from 19 to 26
            // becomes 12x19x26.
            if (lastLanding.equals(move.from.toString()))
            {
                moves = TextUtils.trimEnd(moves, " ") + "x" + move.to;
            }
            else
            {
                // BeatMove is written as from x to, and any other type as from - to.
                moves = new StringBuilder().append(moves)
                              .append(
                                (move.type == MoveType.BeatMove) ? new StringBuilder()
                                                    .append(move.from).append("x").toString()
                                 : new StringBuilder()
                                             .append(move.from).append("-")
                                             .toString())
                              .append(move.to).toString();
            }

            moves = moves + " ";
            lastLanding = move.to.toString();
        }
        // Non-empty output is closed with an asterisk, e.g. white 12 to 16 then black 21 to 17
        // gives 1. 12-16 21-17 *; an empty history gives an empty string.
        if (!moves.equals("")) 
			moves = moves + "*";
        return moves;
    }

    @Override
    public void loadHistory()
    {
        try
        {
            // Parses again from savedGame instead of reusing the advanced cursor, then moves to
            // the first snapshot.
            history = MoveCounter.parse(savedGame.History);

            if ((history != null) && (history.boardData != null) && (history.boardData.size() > 0))
            {
                history.moveTo(0);
                this.board = new BoardBase(history.boardData.get(0));
                // Needs boardView and gadgetView from the create methods; without them the null
                // access throws and is only printed.
                this.boardView.clear();
                this.boardView.setBoard(board);

                SideMobility sideWhite = new SideMobility(board, Side.WHITE);
                SideMobility sideBlack = new SideMobility(board, Side.BLACK);

                this.gadgetView.setMobility(sideWhite, sideBlack);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void showMove(Move move)
    {
        // Mobility is computed from the current board field, so it reflects whatever position
        // board holds at the time of the call.
        SideMobility sideWhite = new SideMobility(board, Side.WHITE);
        SideMobility sideBlack = new SideMobility(board, Side.BLACK);

        gadgetView.setMobility(sideWhite, sideBlack);

        try
        {
            boardView.markSquare(board.cellAt(move.to));

            // The captured cell is marked only for capture moves; if any cellAt throws, the marks
            // after it are skipped.
            if (move.type == MoveType.BeatMove)
            {
                boardView.markSquare(board.cellAt(move.captured));
            }
            boardView.markSquare(board.cellAt(move.from));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
