package games.app;

import lt.bridator.miroslav.obnenex.R;

public class Drawables {
	public static final int bkg_control_box = R.drawable.bkg_control_box;
}
