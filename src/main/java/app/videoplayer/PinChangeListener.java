/*
 * Handles the server reply after a new vault PIN is sent. Both outcomes hide the spinner, log an
 * analytics event, save the new PIN locally on the UI thread, show the password-changed toast and
 * press the back button. Success stores the PIN under both "mpin" and "pin". Failure first shows a
 * toast saying the PIN could not be secured and stores it only under "pin".
 */
package app.videoplayer;

import android.app.Activity;

import app.analytics.OfflineSignalStore;
import com.android.fragment.PinChangeFragment;
import network.ApiResponseListener;
import apierror.ApiError;
import app.util.UiUtils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class PinChangeListener implements ApiResponseListener<JSONObject> {
    public final PinChangeFragment fragment;

    public PinChangeListener(PinChangeFragment pinChangeFragment) {
        this.fragment = pinChangeFragment;
    }

    /**
     * Requires the fragment to still be attached to an Activity, because getContext() is cast to
     * Activity to reach the UI thread.
     */
    @Override
    public final void onSuccess(JSONObject jSONObject) {
        UiUtils.hideSpinnerDialog();
        OfflineSignalStore.logItemEvent(this.fragment.getContext(), "vault_pin_send_success");
        if (jSONObject != null && jSONObject.has("status")) {
            try {
                jSONObject.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((Activity) this.fragment.getContext()).runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // The writes are synchronous, so both keys are stored before the screen closes
                // through the back button.
                PinChangeFragment pinChangeFragment = PinChangeListener.this.fragment;
                pinChangeFragment.preferences.putStringPrefSync("mpin", pinChangeFragment.firstPin);
                PinChangeFragment pinChangeFragment2 = PinChangeListener.this.fragment;
                pinChangeFragment2.preferences.putStringPrefSync("pin", pinChangeFragment2.firstPin);
                UiUtils.showSuccessToast(PinChangeListener.this.fragment.getContext(), PinChangeListener.this.fragment.getContext().getResources().getString(R.string.pwd_changed_success));
                // Simulates a tap on the back icon so that the fragment's own back handling closes
                // the screen.
                PinChangeListener.this.fragment.mIvBack.performClick();
            }
        });
    }

    @Override
    public final void onError(ApiError apiError) {
        OfflineSignalStore.logItemEvent(this.fragment.getContext(), "vault_pin_send_fail");
        UiUtils.hideSpinnerDialog();
        UiUtils.showInfoToast(this.fragment.getContext(), this.fragment.getString(R.string.failed_to_secure_pin));
        ((Activity) this.fragment.getContext()).runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // Only "pin" is updated on failure, so "mpin" keeps its earlier value.
                PinChangeFragment pinChangeFragment = PinChangeListener.this.fragment;
                pinChangeFragment.preferences.putStringPrefSync("pin", pinChangeFragment.firstPin);
                UiUtils.showSuccessToast(PinChangeListener.this.fragment.getContext(), PinChangeListener.this.fragment.getContext().getResources().getString(R.string.pwd_changed_success));
                PinChangeListener.this.fragment.mIvBack.performClick();
            }
        });
    }
}
