/*
 * Runs the User Messaging Platform consent flow and records that it was started. requestConsent
 * first stores a boolean flag in StorageUtil and then asks the platform for a consent info update.
 * On success it loads and shows the consent form if one is required, and it invokes the caller's
 * callback once that form step finishes. On failure it invokes the callback at once and logs the
 * error code and message. isConsentFormNeeded reads the flag back, so it turns false as soon as a
 * request has started, whether or not a form ever appeared.
 */
package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;

import app.core.Logger;
import app.core.StorageUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import kotlin.jvm.functions.Function0;

public final class ConsentManager {

    private static final String showPrefKey = "pref_ump_show";

    public static final String getPrefKey() {
        return showPrefKey;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Runs after a successful consent info update; the callback fires from the form-completion
         * lambda, so the caller resumes only after the form is dismissed or skipped.
         */
        private static final void loadAndShowForm(Activity activity, Function0 callback) {
            Intrinsics.checkNotNullParameter(activity, "$activity");
            Intrinsics.checkNotNullParameter(callback, "$callback");
            Logger.log("UserMessagingPlatform", "ConsentInfoUpdateSuccess");
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, (FormError formError) -> {
                invokeCallback(callback, formError);
            });
        }

        /**
         * formError is ignored, so the caller continues the same way whether the form was shown,
         * not required, or failed.
         */
        private static final void invokeCallback(Function0 callback, FormError formError) {
            Intrinsics.checkNotNullParameter(callback, "$callback");
            callback.invoke();
        }

        private static final void onConsentInfoFailed(Function0 callback, FormError formError) {
            Intrinsics.checkNotNullParameter(callback, "$callback");
            // The callback runs before the error is logged, so an exception thrown from the
            // callback skips the log line.
            callback.invoke();
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String message = String.format(
                "%s: %s",
                Arrays.copyOf(new Object[]{formError.getErrorCode(), formError.getMessage()}, 2)
            );
            Intrinsics.checkNotNullExpressionValue(message, "format(...)");
            Logger.log("UserMessagingPlatform", message);
        }

        public final boolean wasFormShown() {
            return StorageUtil.getBoolean(ConsentManager.getPrefKey(), false);
        }

        public final void requestConsent(Activity activity, Function0 callback) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(callback, "callback");
            // The flag is written before the request is sent, so it stays set even when the update
            // later fails.
            StorageUtil.putBoolean(ConsentManager.getPrefKey(), true);
            // setTagForUnderAgeOfConsent(false) marks the user as not under the age of consent for
            // this request.
            ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false);
            UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity, builder.build(), () -> {
                loadAndShowForm(activity, callback);
            }, (FormError formError) -> {
                onConsentInfoFailed(callback, formError);
            });
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The single shared instance that the static wrappers below delegate to.
     */
    public static final Companion companion = new Companion(null);

    /**
     * True until requestConsent has run once and stored its flag.
     */
    public static final boolean isConsentFormNeeded() {
        return !ConsentManager.companion.wasFormShown();
    }

    public static final void showConsentForm(Activity activity, Function0 callback) {
        ConsentManager.companion.requestConsent(activity, callback);
    }
}
