package games.app.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import app.checkers.model.Board;
import app.checkers.model.Cell;
import app.checkers.model.Checker;
import app.checkers.model.common.Position;
import app.obnenex.ui.BoardSkins;
import engine.core.skins.SkinStyle;
import games.app.CellMark;
import games.app.puzzle.Playable;
import games.app.puzzle.render.BoardRenderer;
import games.checkers.model.Side;

/**
 * 8x8 board drawn from the current skin. Row 0 (Black's side) is at the top unless flipped.
 * A tap on a square goes to game.onTap(x, y) in model coordinates.
 */
public abstract class BoardView extends View implements BoardRenderer {
	public Playable game;
	public boolean draggable;

	protected Board board;
	protected boolean flipped;
	protected boolean showFrame;
	protected final CellMark[][] marks = new CellMark[8][8];

	private final SparseArray<Drawable> drawables = new SparseArray<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BoardView(Context context) {
		this(context, null);
	}

	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// the catalog outlives activities: read the skin index through the live application
		BoardSkins.getInstance(context).context = context.getApplicationContext();
	}

	/** The receiver of taps when game is not set. */
	protected Playable tapTarget() {
		return game;
	}

	public void prepare() {
		drawables.clear();
		clear();
	}

	public void setBoard(Board board) {
		this.board = board;
		invalidate();
	}

	@Override
	public void clear() {
		for (CellMark[] row : marks)
			java.util.Arrays.fill(row, null);
		invalidate();
	}

	@Override
	public void markCell(Position cell, CellMark mark) {
		if (cell != null && cell.x >= 0 && cell.x < 8 && cell.y >= 0 && cell.y < 8)
			marks[cell.y][cell.x] = mark;
		invalidate();
	}

	/** Takes the jumped piece at (x, y) off the board. */
	public void moveChecker(int x, int y, boolean animate) {
		Cell cell = cellAt(x, y);
		if (cell != null)
			cell.checker = null;
		invalidate();
	}

	public void animateMove(Position from, Position to, Checker removing) {
		setChecker(from.x, from.y, to.x, to.y);
	}

	/** Moves the piece from (fx, fy) to (tx, ty); a man reaching the far row is shown as a king. */
	public void setChecker(int fx, int fy, int tx, int ty) {
		Cell from = cellAt(fx, fy), to = cellAt(tx, ty);
		if (from == null || to == null || from.checker == null)
			return;
		Checker checker = from.checker;
		from.checker = null;
		to.checker = checker;
		if (ty == (checker.side == Side.WHITE ? 0 : 7))
			checker.king = true;
		invalidate();
	}

	private Cell cellAt(int x, int y) {
		if (board == null || x < 0 || x > 7 || y < 0 || y > 7)
			return null;
		return board.cells[y][x];
	}

	private int inset() {
		return showFrame ? Math.min(getWidth(), getHeight()) / 20 : 0;
	}

	private float cellSize() {
		return (Math.min(getWidth(), getHeight()) - 2f * inset()) / 8;
	}

	/** The board is a square centred in the view; this is the top-left of its first square. */
	private float originX() {
		return (getWidth() - Math.min(getWidth(), getHeight())) / 2f + inset();
	}

	private float originY() {
		return (getHeight() - Math.min(getWidth(), getHeight())) / 2f + inset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float cell = cellSize();
		if (event.getAction() != MotionEvent.ACTION_DOWN || cell <= 0)
			return super.onTouchEvent(event);
		int col = (int) Math.floor((event.getX() - originX()) / cell);
		int row = (int) Math.floor((event.getY() - originY()) / cell);
		Playable target = tapTarget();
		if (draggable || target == null || col < 0 || col > 7 || row < 0 || row > 7)
			return true;
		target.onTap(flipped ? 7 - col : col, flipped ? 7 - row : row);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cellSize();
		if (cell <= 0)
			return;
		SkinStyle skin = BoardSkins.getInstance(getContext()).getStyle();
		float x0 = originX(), y0 = originY();
		if (showFrame)
			draw(canvas, skin.boardRes, x0 - inset(), y0 - inset(), Math.min(getWidth(), getHeight()));
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				float left = x0 + (flipped ? 7 - x : x) * cell;
				float top = y0 + (flipped ? 7 - y : y) * cell;
				boolean light = (x + y) % 2 == 0;
				draw(canvas, light ? skin.lightCellRes : skin.darkCellRes, left, top, cell);
				CellMark mark = marks[y][x];
				if (mark != null) {
					int res = mark == CellMark.Possible
							? (light ? skin.lightCellLighterRes : skin.darkCellLighterRes)
							: (light ? skin.lightCellDarkerRes : skin.darkCellDarkerRes);
					if (mark == CellMark.Exclusive || !draw(canvas, res, left, top, cell)) {
						paint.setColor(skin.markerColor);
						paint.setStyle(Paint.Style.STROKE);
						paint.setStrokeWidth(cell / 12);
						canvas.drawRect(left + cell / 24, top + cell / 24, left + cell - cell / 24, top + cell - cell / 24, paint);
					}
				}
				Cell square = cellAt(x, y);
				Checker checker = square == null ? null : square.checker;
				if (checker != null) {
					boolean white = checker.side == Side.WHITE;
					draw(canvas, checker.king ? (white ? skin.whiteKingRes : skin.blackKingRes)
							: (white ? skin.whiteCheckerRes : skin.blackCheckerRes), left, top, cell);
				}
			}
		}
	}

	/** Draws a drawable resource into a square; false when the skin has none. */
	private boolean draw(Canvas canvas, int res, float left, float top, float size) {
		if (res == 0)
			return false;
		Drawable drawable = drawables.get(res);
		if (drawable == null) {
			drawable = getContext().getDrawable(res);
			drawables.put(res, drawable);
		}
		drawable.setBounds((int) left, (int) top, (int) (left + size), (int) (top + size));
		drawable.draw(canvas);
		return true;
	}
}
