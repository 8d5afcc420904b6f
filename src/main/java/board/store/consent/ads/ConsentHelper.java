package board.store.consent.ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

/** Consent (UMP) access; the consent stand-in gives no information and has no form to show. */
public class ConsentHelper {
	public static final ConsentHelper instance = new ConsentHelper();

	public ConsentInformation consentInformation;

	public void showPrivacyOptionsForm(Activity activity) {
	}
}
