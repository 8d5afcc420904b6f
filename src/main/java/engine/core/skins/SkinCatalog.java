package engine.core.skins;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import games.ui.board.SkinItem;

/** The skins in add order; the current one is items[SkinIndex] of the "Preferences" file. */
public class SkinCatalog<T extends SkinItem> {
	public static SkinCatalog instance;

	public final List<T> items = new ArrayList<>();
	public Context context;

	public SkinCatalog(Context context) {
		this.context = context.getApplicationContext();
	}

	public T getStyle() {
		int index = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getInt("SkinIndex", 0);
		return items.get(Math.max(0, Math.min(items.size() - 1, index)));
	}
}
