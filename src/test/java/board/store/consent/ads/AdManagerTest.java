/*
 * Calls startPurchase on the AdManager singleton twice, first unpaid and then with PlayBilling
 * marked paid. After each call it checks the activity's unlock state and the visibility of
 * a_2.c().e_3.
 */
package board.store.consent.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import c.b.b.a.e.q.a_2;
import lt.bridator.miroslav.obnenex.ObnenexAppActivity;
import standin.billing.PlayBilling;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	@Test
	public void purchaseUnlocksOnlyWhenPaid() {
		ObnenexAppActivity activity = Robolectric.buildActivity(ObnenexAppActivity.class).setup().get();
		AdManager.getInstance().startPurchase();
		assertFalse(activity.problem.isUnlocked());
		assertEquals(View.VISIBLE, a_2.c().e_3.getVisibility());

		PlayBilling.setPaid(true);
		try {
			AdManager.getInstance().startPurchase();
			assertTrue(activity.problem.isUnlocked());
			assertEquals(View.GONE, a_2.c().e_3.getVisibility());
		} finally {
			PlayBilling.setPaid(false);
			AdManager.getInstance().adsRemoved = false;
		}
	}
}
