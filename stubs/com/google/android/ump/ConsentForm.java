// Stands in for Google's User Messaging Platform consent form (com.google.android.ump): its dismissal listener.
package com.google.android.ump;

public interface ConsentForm {
	interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError error);
	}
}
