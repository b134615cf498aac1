package app.videoplayer;

import androidx.fragment.app.FragmentActivity;

import com.android.fragment.GalleryFragment;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Shows the consent form only when the consent status is 2 (REQUIRED). Any other value skips the
 * form.
 */
public final class ConsentShowListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final GalleryFragment fragment;

    public ConsentShowListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        int a2 = GalleryFragment.resetCount;
        if (this.fragment.consentManager.getConsentStatus() == 2) {
            FragmentActivity activity = this.fragment.getActivity();
            // After dismissal, a status of 3 is saved under "ConsentStatus".
            ConsentForm.OnConsentFormDismissedListener dismissedListener = new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public final void onConsentFormDismissed(FormError formError) {
                    if (ConsentShowListener.this.fragment.consentManager.getConsentStatus() == 3) {
                        GalleryFragment galleryFragment = ConsentShowListener.this.fragment;
                        galleryFragment.preferences.putIntPrefApply("ConsentStatus", galleryFragment.consentManager.getConsentStatus());
                    }
                }
            };
            // The form is shown once, on the main thread, full screen and not cancelable; a show
            // error still reaches the dismissal listener, so the status check always happens.
            consentForm.show(activity, dismissedListener);
        } else {
            this.fragment.consentManager.getConsentStatus();
        }
    }
}
