package games.app;

import lt.bridator.miroslav.obnenex.R;

public class Layouts {
	public static final int menu_dialog = R.layout.menu_dialog;
}
