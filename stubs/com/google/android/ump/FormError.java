// Stands in for Google's User Messaging Platform form error (com.google.android.ump); the stand-in never fails.
package com.google.android.ump;

public class FormError {
}
