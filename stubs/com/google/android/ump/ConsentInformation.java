// Stands in for Google's User Messaging Platform consent information (com.google.android.ump), the members the
// app calls.
package com.google.android.ump;

public interface ConsentInformation {
	enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

	interface ConsentStatus {
		int UNKNOWN = 0;
		int NOT_REQUIRED = 1;
		int REQUIRED = 2;
		int OBTAINED = 3;
	}

	PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();

	int getConsentStatus();
}
