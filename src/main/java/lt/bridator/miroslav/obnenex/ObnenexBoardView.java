package lt.bridator.miroslav.obnenex;

import android.content.Context;
import android.util.AttributeSet;

import app.checkers.model.Cell;
import board.ui.ActivityHost;
import games.app.CellMark;
import games.app.board.BoardView;
import games.app.puzzle.Playable;

/** The app's board view; on the main screen taps go to the host's controller. */
public class ObnenexBoardView extends BoardView {
    /** Black plays from the top; when false, setFlipped(false) shows White on top. */
    public boolean blackTop = true;

    private ActivityHost host;

    public ObnenexBoardView(Context context) {
        super(context);
    }

    public ObnenexBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Playable tapTarget() {
        return game != null || host == null ? game : host.getController();
    }

    public void setHost(ActivityHost host) {
        this.host = host;
    }

    public void markSquare(Cell cell) {
        markCell(cell.position, CellMark.Selected);
    }

    public void setFlipped(boolean flipped) {
        this.flipped = blackTop ? flipped : !flipped;
        invalidate();
    }

    public void setShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
        invalidate();
    }
}
