// Stands in for Google's User Messaging Platform (com.google.android.ump): it hands out one consent information that
// reports no consent and no privacy options needed, unless a test's own call sets them, and has no form to show.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
	public static ConsentInformation.PrivacyOptionsRequirementStatus privacyOptions = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
	public static int consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
	/** How many times a privacy options form was asked for. */
	public static int privacyFormsShown;

	private static final ConsentInformation information = new ConsentInformation() {
		@Override
		public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
			return privacyOptions;
		}

		@Override
		public int getConsentStatus() {
			return consentStatus;
		}
	};

	private UserMessagingPlatform() {
	}

	public static ConsentInformation getConsentInformation(Context context) {
		return information;
	}

	public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
		privacyFormsShown++;
		listener.onConsentFormDismissed(null);
	}
}
