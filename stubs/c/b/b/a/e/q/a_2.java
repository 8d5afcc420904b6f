// Stands in for the app's Google Mobile Ads helper (obfuscated name): interstitials call back at once, banners
// show nothing; a(String) really decodes a saved game's text.
package c.b.b.a.e.q;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import common.callback.Callback;
import mkisly.ui.games.SavedBoardGame;

public class a_2 {
	private static a_2 instance;

	/** Ad-event hooks (closed, failed); no ad event ever happens here. */
	public Callback f, g_3;
	/** The visible ad container. */
	public ViewGroup e_3;
	/** The activity given when the ads were started. */
	public Activity activity;

	public static a_2 c() {
		if (instance == null) instance = new a_2();
		return instance;
	}

	public static SavedBoardGame a(String text) throws Exception {
		return SavedBoardGame.fromText(text);
	}

	/** No interstitial is ever loaded, so the callback runs at once. */
	public void a(Callback onClosed) {
		if (onClosed != null) onClosed.onResult(null);
	}

	public void a(Activity activity) {
		this.activity = activity;
	}

	public void a(Activity activity, String unitId, String fallbackUnitId) {
	}

	/** Puts the layout's banner slots in place; they stay empty. */
	public void a(Activity activity, AdView main, boolean extraShown, AdView extra, AdView extraSecond) {
		main.setVisibility(View.VISIBLE);
		if (extraShown) {
			extra.setVisibility(View.VISIBLE);
			extraSecond.setVisibility(View.VISIBLE);
		}
		e_3 = main;
	}

	/** Adds three empty banners under the anchor's parent. */
	public void a(View anchor, String unitId1, String unitId2, String unitId3) {
		LinearLayout box = new LinearLayout(anchor.getContext());
		for (int i = 0; i < 3; i++) box.addView(new AdView(anchor.getContext()));
		if (anchor.getParent() instanceof ViewGroup) ((ViewGroup) anchor.getParent()).addView(box);
		e_3 = box;
	}
}
