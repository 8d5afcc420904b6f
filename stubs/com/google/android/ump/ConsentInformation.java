// Stands in for Google's User Messaging Platform consent information (com.google.android.ump), the members the
// app calls.
package com.google.android.ump;

public interface ConsentInformation {
	enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

	PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();
}
