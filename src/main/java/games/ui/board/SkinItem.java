package games.ui.board;

/** One entry of the skin catalog; skinRes is its preview picture. */
public class SkinItem {
	public int skinRes;
}
