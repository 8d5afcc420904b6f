/*
 * Holds a lazily created single instance with an ads-removed flag and starts the remove_ads
 * purchase. When billing answers with Boolean TRUE and the activity read at callback time is an
 * ObnenexAppActivity, that activity unlocks the app; any other answer changes nothing.
 */
package board.store.consent.ads;

import android.app.Activity;

import common.callback.Callback;
import lt.bridator.miroslav.obnenex.ObnenexAppActivity;
import standin.billing.PlayBilling;

/** The "remove ads" purchase. The app is unlocked only after the billing service answers paid. */
public class AdManager {
	private static AdManager instance;

	public boolean adsRemoved;

	public static AdManager getInstance() {
		if (instance == null) instance = new AdManager();
		return instance;
	}

	public void startPurchase() {
		PlayBilling.purchase("remove_ads", new Callback() {
			@Override
			public void onResult(Object paid) {
				Activity activity = c.b.b.a.e.q.a_2.c().activity;
				if (Boolean.TRUE.equals(paid) && activity instanceof ObnenexAppActivity) {
					((ObnenexAppActivity) activity).unlockApp();
				}
			}
		});
	}
}
