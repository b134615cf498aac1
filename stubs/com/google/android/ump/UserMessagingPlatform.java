// Stand-in for Google UMP consent (User Messaging Platform), which can't be had here: one consent state per process, "not required" once updated; loading a form reports that none is available.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation() {
                private int status = ConsentStatus.UNKNOWN;

                @Override
                public int getConsentStatus() {
                    return status;
                }

                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                        OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                    // Always sets "not required" and reports success at once, whereas the real
                    // update asks the consent server and may find consent required.
                    status = ConsentStatus.NOT_REQUIRED;
                    if (onSuccess != null) onSuccess.onConsentInfoUpdateSuccess();
                }

                @Override
                public void reset() {
                    status = ConsentStatus.UNKNOWN;
                }
            };
        }
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        // Always fails, whereas the real call loads a form.
        if (onFailure != null) onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
