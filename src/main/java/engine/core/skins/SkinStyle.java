/*
 * Groups one board skin's resource IDs for pieces, cells and board with its text, outline, marker,
 * accent and highlight colours.
 */
package engine.core.skins;

import android.graphics.Color;

import games.ui.board.SkinItem;

/** Drawables and colours of one board skin (0 = no drawable). */
public class SkinStyle extends SkinItem {
	public int blackCheckerRes, whiteCheckerRes, blackKingRes, whiteKingRes, whiteBigRes, blackBigRes;
	public int darkCellRes, darkCellDarkerRes, darkCellLighterRes;
	public int lightCellRes, lightCellDarkerRes, lightCellLighterRes;
	public int boardRes;
	public int textColor = Color.BLACK;
	public int textOutlineColor = Color.WHITE;
	public int markerColor = Color.GREEN;
	public int accentColor = Color.YELLOW;
	/**
	 * ARGB with alpha 0xAA, roughly two-thirds opaque yellow.
	 */
	public int highlightColor = 0xAAFFFF00;
	public boolean flatSkin;
}
