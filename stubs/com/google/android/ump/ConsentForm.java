// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which no
// registry serves here: the consent update succeeds and no consent form is required.
package com.google.android.ump;

/** The consent form; the stand-in never needs to show one. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
