/*
 * Draws a strip showing how many pieces each side has. Until setMobility is called the counts are
 * -1 and both sides are drawn with the full total from applyStyle. setMobility derives the king
 * counts and updates the accessibility description. onDraw then lays the skin's board picture as
 * background, a two-colour bar split by White's share, each side's piece icon and the counts, with
 * kings in parentheses.
 */
package mkisly.ui.checkers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.checkers.engine.SideMobility;
import engine.core.skins.SkinStyle;
import lt.bridator.miroslav.obnenex.R;

/** Bar with the piece counts of both sides: White on the left, Black on the right. */
public class CheckersGadgetView extends View {
	private SkinStyle style;
	private int total = 16;
	/**
	 * -1 means no counts yet; onDraw then shows total for both sides.
	 */
	private int white = -1, black = -1, whiteKings, blackKings;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CheckersGadgetView(Context context) {
		super(context);
	}

	public CheckersGadgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void applyStyle(SkinStyle style, int boardSize) {
		this.style = style;
		total = boardSize;
		invalidate();
	}

	public void applySkin(SkinStyle style) {
		applyStyle(style, total);
	}

	public void setMobility(SideMobility whiteSide, SideMobility blackSide) {
		white = whiteSide.pieces;
		black = blackSide.pieces;
		// Kings are derived as pieces minus men: 12 pieces with 10 men gives 2 kings.
		whiteKings = white - whiteSide.men;
		blackKings = black - blackSide.men;
		setContentDescription(getContext().getString(R.string.views_gadget_counts, white, whiteKings, black, blackKings));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The height is fixed at 44 dp and resolved against the parent's spec; the width takes the
		// default size.
		int height = (int) (44 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// style stays null until applyStyle or applySkin runs, so nothing is drawn before that.
		if (w <= 0 || h <= 0 || style == null)
			return;
		drawIcon(canvas, style.boardRes, 0, 0, w, h);
		int whiteCount = white < 0 ? total : white, blackCount = black < 0 ? total : black;
		// bar: White's share of the pieces on the board
		float split = whiteCount + blackCount == 0 ? w / 2f : w * whiteCount / (float) (whiteCount + blackCount);
		paint.setColor(style.accentColor);
		canvas.drawRect(0, h * 0.8f, split, h, paint);
		paint.setColor(style.markerColor);
		canvas.drawRect(split, h * 0.8f, w, h, paint);
		int icon = (int) (h * 0.75f);
		drawIcon(canvas, style.whiteCheckerRes, 0, 0, icon, icon);
		// drawIcon takes right and bottom edges, not a size, so the black icon spans w - icon to
		// w.
		drawIcon(canvas, style.blackCheckerRes, w - icon, 0, w, icon);
		// Falls back to the outline colour when the skin's text colour is 0.
		paint.setColor(style.textColor == 0 ? style.textOutlineColor : style.textColor);
		paint.setTextSize(h * 0.55f);
		paint.setTextAlign(Paint.Align.LEFT);
		// Kings appear only when there are some, for example "8 (2)".
		canvas.drawText(whiteCount + (whiteKings > 0 ? " (" + whiteKings + ")" : ""), icon + 4, h * 0.6f, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText((blackKings > 0 ? "(" + blackKings + ") " : "") + blackCount, w - icon - 4, h * 0.6f, paint);
	}

	private void drawIcon(Canvas canvas, int res, int left, int top, int right, int bottom) {
		if (res == 0)
			return;
		Drawable drawable = getContext().getDrawable(res);
		drawable.setBounds(left, top, right, bottom);
		drawable.draw(canvas);
	}
}
