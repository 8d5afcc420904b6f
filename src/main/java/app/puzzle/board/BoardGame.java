/*
 * Runs an interactive checkers puzzle: each tap goes through onTap, which selects a start cell,
 * finds the matching move in the current legal list, plays it through the rule set and shows it
 * via applyMove. The shared fields moves, selected, turn and moveIndex carry state from tap to
 * tap; moves holds the legal moves for the step in progress and becomes null when the rule set
 * ends the turn, at which point the abstract isValidMove judges the finished step. Reaching the
 * last expected step calls markSolved, which records the puzzle once, adds its difficulty to the
 * score and shows a congratulation dialog. boardView must be bound by attachView, bindView or
 * createView before taps arrive, since onTap and applyMove draw on it.
 */
package app.puzzle.board;

import android.content.Context;
import android.view.View;

import games.app.AppDialog;
import games.app.CellMark;
import games.app.SoundPlayer;
import games.app.board.BoardView;
import games.app.puzzle.Playable;
import games.ui.board.Problem;
import games.app.puzzle.dialog.MessageDialogs;
import games.app.puzzle.render.BoardRenderer;

import app.checkers.model.BoardBase;
import app.checkers.model.Checker;
import app.checkers.model.Move;
import checkers.game.RuleSet;
import app.checkers.model.common.Position;
import games.checkers.model.MoveType;
import games.checkers.model.Side;
import games.checkers.position.StartPosition;

import java.util.List;

import lt.bridator.miroslav.obnenex.ObnenexBoardView;
import lt.bridator.miroslav.obnenex.R;

import mkisly.ui.games.BoardGamePuzzleActivity;

import variants.damasi.puzzle.board.DamasiPuzzle;

abstract public class BoardGame extends Puzzle implements Playable, Step {

    /**
     * Passes every argument straight to Puzzle, which keeps the number, difficulty, hidden flag
     * and start position text.
     */
    public BoardGame(int number, int difficulty, String moves, boolean test, boolean hidden, String startPosition) {

        super(number, difficulty, moves, test, hidden, startPosition);
    }

    /**
     * A board game acts as its own step, so advancing from any puzzle yields this same object.
     */
    @Override
    public Step advance(Puzzle puzzle) {
        return this;
    }

    @Override
    public void onTap(int x, int y) {

        // Any exception from the rule set, board or dialogs is printed and swallowed, so a failing
        // tap leaves the state as far as it got.
        try {
            Position cell = new Position(x, y);

            // Taps are ignored until the rule set has a board, and on cells that board reports as
            // not playable.
            if (rules.board == null || !rules.board.isPlayable(cell))
                return;

            // if only one move is available, select its start cell automatically
            if (moves.size() == 1)
                selected = moves.get(0).from;

            // nothing selected yet: select a cell that has a move
            if (selected == null) {

                // A first tap only counts on a cell that starts some legal move; tapping anywhere
                // else keeps nothing selected.
                if (hasMoveAt(cell)) {
                    selected = cell;
                    refreshView(boardView, cell);
                }
                return;
            }

            // no move from the selected cell to this one
            if (rules.findMove(moves, selected, cell) == null) {

                // can't move
                if (!hasMoveAt(cell))
                    return;

                // change from point
                selected = cell;
                // Tapping another cell that starts a move switches the selection to it, and the
                // redraw shows that cell's targets.
                refreshView(boardView, new Position(x, y));
                return;
            }

            // clear the marks before the move
            boardView.clear();

            // try to make move
            Position start = selected;
            // findMove ran with the same arguments just above and returned non-null, so move is
            // set here.
            Move move = rules.findMove(moves, selected, cell);

            // makeMove returns the moves left for continuing the turn, and null once the turn is
            // over. moves must be updated before applyMove, which reads it to pick the capture
            // sound.
            moves = rules.makeMove(move, true);

            applyMove(move, true);

            // no further moves
            if (moves == null) {

                // incorrect move
                if (!isValidMove(start, cell)) {
                    // A wrong step offers a refresh button whose BoardClickListener rebinds the
                    // board to its start position; the code below still runs afterwards.
                    MessageDialogs.show(
                            boardView.getContext(),
                            R.string.term_notification_header,
                            R.string.term_composition_incorrect_move,
                            R.string.term_button_refresh,
                            R.string.term_button_cancel,
                            new BoardClickListener(this),
                            null
                    );

                } else { // user made the last solution step, don't try to continue
                    // moveIndex grows once per finished turn, valid or not, so with 5 expected
                    // entries this passes on the turn where it is 4.
                    if (expectedMoves.size() - 1 == moveIndex) {
                        // Returning here skips the turn change, so the board stays on the final
                        // position and no new moves are generated.
                        markSolved();
                        return;
                    }
                }

                // advance to next move
                turn = turn.opposite();
                // The other side moves next; the landing cell stays as the selection and the legal
                // list is regenerated for that side.
                moveIndex++;

                selected = cell;
                moves = rules.generateMoves(turn, null, null);

                // show again
                refreshView(boardView, new Position(x, y));
                return;
            }

            // The turn continues, so the landing cell becomes the selection and the next tap picks
            // a target from it.
            selected = cell;
            refreshView(boardView, new Position(x, y));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public int countMoves() {
        // Counts moves as the number of expected entries halved and rounded up: 5 entries give 2 +
        // 1 = 3, and 4 entries give 2.
        return expectedMoves.size() / 2 + expectedMoves.size() % 2;
    }

    /**
     * Always returns true and always sets solved.
     */
    public boolean markSolved() {
        // The puzzle number as text is the key in the problem's solved list, so a puzzle solved
        // again is found there and is neither saved again nor scored twice.
        String key = Integer.valueOf(puzzleNumber).toString();
        List<String> solvedIds = problem.getSolvedIds();
        boolean newlySolved;
        if (!solvedIds.contains(key)) {
            solvedIds.add(key);
            problem.saveSolvedIds();
            newlySolved = true;
        } else {
            newlySolved = false;
        }
        if (newlySolved) {
            problem.stats().score += difficulty;
        }
        solved = true;

        // With an activity and puzzles left to solve, the dialog's move-next button calls
        // activity.onClickNext.
        if (activity != null && !problem.isLastProblem()) {
            MessageDialogs.show(
                    activity,
                    R.string.term_message_congratulations,
                    R.string.term_composition_you_solve_problem,
                    R.string.term_button_cancel,
                    R.string.term_button_move_next,
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.onClickNext(null);
                        }
                    }
            );

        } else {
            // With no activity, or on the last problem, only an OK dialog is shown, using the
            // board view's context.
            AppDialog.show(
                    boardView.getContext(),
                    R.string.term_message_congratulations,
                    R.string.term_composition_you_solve_problem,
                    R.string.term_button_ok
            );
        }
        return true;
    }

    /**
     * Requires a BoardView: it links the view back to this game, rebuilds the board, then marks
     * the legal moves with nothing selected.
     */
    public void attachView(Context context, View view) {
        ((BoardView) view).game = this;
        bindView(context, view);
        refreshView(view, null);
    }

    /**
     * Redraws the markings from scratch and needs moves to be non-null. A move starting at the
     * selected cell marks its start and target as Selected; every other move marks only its start.
     */
    public void refreshView(View view, Position selected) {

        if (view == null)
            return;

        BoardRenderer renderer = ((BoardView) view);
        renderer.clear();

        for (Move move : moves) {

            // mark additional cells
            if (selected != null && move.from.matches(selected)) {
                renderer.markCell(selected, CellMark.Selected);
                renderer.markCell(move.to, CellMark.Selected);
                continue;
            }

            // all other moves are possible
            renderer.markCell(move.from, CellMark.Possible);
        }

        // single possible move is always highlighted
        if (moves.size() == 1) {
            // With one move, its start and target are Selected even when nothing is selected,
            // matching onTap, which preselects that move's start.
            renderer.markCell(moves.get(0).from, CellMark.Selected);
            renderer.markCell(moves.get(0).to, CellMark.Selected);
        }
    }

    /**
     * True when any current legal move starts at the cell; an empty list gives false.
     */
    public boolean hasMoveAt(Position cell) {
        for (Move move : moves) {
            if (move.from.matches(cell))
                return true;
        }
        return false;
    }

    /**
     * Builds the list caption from the serial, the difficulty and countMoves, with solved and
     * starred suffixes: serial 3, difficulty 2 and five expected entries give "3. <difficulty
     * term>: 2, <moves term>: 3".
     */
    public String describe() {
        String text = "";
        text += serial + ". ";
        text += problem.getTerm(R.string.term_settings_difficulty) + ": " + difficulty + ", ";
        text += problem.getTerm(R.string.term_debutes_moves) + ": " + countMoves();

        if (solved)
            text += " (" + problem.getTerm(R.string.term_composition_solved).toLowerCase() + ")";

        if (starred)
            text += ", ★☆★";

        return text;
    }

    public SoundPlayer getSounds() {
        // Created on first use from the problem's context and kept for later calls.
        if (sounds == null) {
            sounds = new SoundPlayer(problem.getContext(), problem);
        }
        return sounds;
    }

    public void applyMove(Move move, boolean animate) throws Exception {

        // on a capture, the checker standing on the target cell
        Checker removing = move.capture ? rules.board.cellAt(move.to).checker : null;

        // A capture plays the jump sound while moves is non-null, meaning onTap left the turn
        // open, and the plain move sound once the turn has ended; the captured cell then goes to
        // moveChecker. getSounds runs before its argument is evaluated, so the direct reads of
        // sounds find it set.
        if (move.type == MoveType.BeatMove) {
            if (animate)
                getSounds().play(moves != null ? sounds.jumpSound() : sounds.moveSound(), 0.5F);

            boardView.moveChecker(move.captured.x, move.captured.y, animate);

        } else { // simple move - play sound
            // Other moves play white's or black's sound, depending on the moving side.
            if (animate)
                getSounds().play(move.side == Side.WHITE ? sounds.whiteSound() : sounds.blackSound(), 2);
        }

        // animate the move or place the checker directly
        if (animate)
            boardView.animateMove(move.from, move.to, removing);
        else
            boardView.setChecker(move.from.x, move.from.y, move.to.x, move.to.y);
    }

    /**
     * Judges the step that just finished from one cell to another; onTap calls it once makeMove
     * ends the turn, and false opens the refresh dialog.
     */
    public abstract boolean isValidMove(Position from, Position to);

    /**
     * Adopts the view as boardView and prepares it; if that fails, nothing else runs. The view
     * must be a BoardView and this game a DamasiPuzzle, whose prepareBoard runs before the view
     * gets a fresh board built from startPosition.
     */
    public void bindView(Context context, View v) {
        try {
            boardView = (BoardView) v;
            boardView.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        DamasiPuzzle puzzle = (DamasiPuzzle) this;
        try {
            puzzle.prepareBoard();

            boardView.setBoard(new BoardBase(startPosition));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new board view showing the start position; a draggable view gets no game link and
     * no move markings. boardView is replaced by the new view even when setting the board failed.
     */
    public View createView(Context context, boolean draggable) {
        DamasiPuzzle puzzle = (DamasiPuzzle) this;
        ObnenexBoardView view = new ObnenexBoardView(context);
        view.draggable = draggable;
        try {
            view.setBoard(new StartPosition(puzzle.startPosition));
            if (!draggable) {
                view.game = puzzle;
                puzzle.refreshView(view, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boardView = view;
        return boardView;
    }

    /**
     * Used by markSolved for the move-next button; without it only an OK dialog appears.
     */
    public BoardGamePuzzleActivity activity;

    /**
     * Start cell of the move being built; onTap sets it and passes the tapped cell to refreshView.
     */
    public Position selected = null;
    public Problem problem = null;
    /**
     * Compared with the last index of expectedMoves to detect the final step.
     */
    public int moveIndex = 0;
    /**
     * Side whose moves are generated after each finished turn; white moves first.
     */
    public Side turn = Side.WHITE;
    /**
     * Legal moves for the step in progress; refreshView and hasMoveAt iterate it, so it must be
     * set before any tap or redraw.
     */
    public List<Move> moves = null;
    /**
     * Expected solution entries; their count sets countMoves and decides when onTap calls
     * markSolved.
     */
    public List<Caption> expectedMoves = null;


    /**
     * Board and move logic; onTap relies on its board, findMove, makeMove and generateMoves.
     */
    public RuleSet rules = null;

    /**
     * Set by bindView and createView; every drawing and animation goes to it.
     */
    public BoardView boardView = null;
    public SoundPlayer sounds = null;
}
