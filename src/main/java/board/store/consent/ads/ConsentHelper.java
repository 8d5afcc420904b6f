package board.store.consent.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** Consent (UMP) access: the consent information the activity gets at its start, and the privacy options form. */
public class ConsentHelper {
	public static final ConsentHelper instance = new ConsentHelper();

	public ConsentInformation consentInformation;

	public void init(Context context) {
		consentInformation = UserMessagingPlatform.getConsentInformation(context);
	}

	public void showPrivacyOptionsForm(Activity activity) {
		UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentForm.OnConsentFormDismissedListener() {
			@Override
			public void onConsentFormDismissed(FormError error) {
			}
		});
	}
}
