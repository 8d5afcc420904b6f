// Stands in for Google Play Billing: a purchase always answers "not paid"; only a test's own call may set it paid.
package standin.billing;

import common.callback.Callback;

public final class PlayBilling {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Answers onResult(Boolean paid). */
	public static void purchase(String productId, Callback onResult) {
		onResult.onResult(paid);
	}
}
