/*
 * Runs a PIN change screen with three entries: the current PIN, a new PIN of length 4, and the
 * same new PIN again. pinListener receives each completed entry from the PIN pad and advances
 * step. It checks the first entry against the stored pin and the confirmation against firstPin.
 * When both new entries match and a network is available, it sends the email from preferences, the
 * new PIN and the device's ANDROID_ID to the URL read from config, and passes the response to a
 * PinChangeListener built on this fragment. initViews must run first, because it creates config
 * and attaches the listener.
 */
package com.android.fragment;

import android.animation.ObjectAnimator;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basescreen.BaseFragment;
import butterknife.BindView;
import butterknife.OnClick;
import app.videoplayer.PinChangeListener;
import pinlock.PinLockListener;
import api.ApiRequest;
import app.ads.PrefsHelper;
import app.util.UiUtils;

import com.android.views.IndicatorDots;
import com.android.views.PinLockView;
import com.android.wegallery.VaultActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class PinChangeFragment extends BaseFragment {

    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mTvMsg)
    public TextView mTvMsg;
    @BindView(R.id.mTvErrorMsg)
    public TextView mTvErrorMsg;
    @BindView(R.id.mPinlockView)
    public PinLockView mPinlockView;
    @BindView(R.id.mIndicatorDots)
    public IndicatorDots mIndicatorDots;
    @BindView(R.id.mTvForgot)
    public TextView mTvForgot;
    /**
     * First entry of the new PIN. It is set at step 2 and compared with the confirmation at step
     * 3.
     */
    public String firstPin;
    // 1: verify current PIN, 2: enter new PIN, 3: confirm new PIN, 4: new PIN confirmed
    public int step = 1;
    /**
     * Created in initViews. Step 3 reads the request URL and auth token from it, so it must exist
     * before any PIN is completed.
     */
    public PrefsHelper config;
    /**
     * onComplete branches on step; once step reaches 4 no branch matches, so any further
     * completions are ignored.
     */
    public final PinLockListener pinListener = new PinLockListener() {
        @Override
        public final void onComplete(String pin) {
            if (step == 1) {
                if (!UiUtils.isNullOrBlank(pin)) {
                    // A correct current PIN clears the pad and moves to step 2. A wrong one stays
                    // at step 1 and shows the error both in the label and in a toast.
                    if (pin.equals(preferences.getString("pin"))) {
                        mPinlockView.resetPin();

                        shakeView(mTvMsg);
                        mTvMsg.setText(getResources().getString(R.string.enter_new_pin));
                        step = 2;
                    } else {
                        shakeIndicatorDots();
                        mTvErrorMsg.setText(getString(R.string.wrong_pin));
                        mTvErrorMsg.setVisibility(View.VISIBLE);
                        UiUtils.showErrorToast(getContext(), getString(R.string.wrong_pin));
                        mPinlockView.resetPin();
                    }
                } else {
                    // A blank entry only changes the prompt; step stays 1 and the pad is not
                    // reset.
                    shakeView(mTvMsg);
                    mTvMsg.setText(getResources().getString(R.string.enter_valid_pin));
                }
            } else if (step == 2) {
                // Any non-blank entry is accepted as the new PIN; a blank entry leaves step at 2
                // with no feedback.
                if (!UiUtils.isNullOrBlank(pin)) {
                    firstPin = pin;
                    mPinlockView.resetPin();
                    shakeView(mTvMsg);
                    mTvMsg.setText(getResources().getString(R.string.confirm_new_pin));
                    step = 3;
                }
            } else if (step == 3) {
                if (!UiUtils.isNullOrBlank(pin)) {
                    if (firstPin.equalsIgnoreCase(pin)) {

                        // With no network nothing changes here: step stays 3 and this code does
                        // not reset the pad.
                        if (UiUtils.isNetworkAvailable(getContext(), true)) {
                            String str = preferences.getString("SecurityEmail");
                            String pinCode = firstPin;
                            String android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                            // If the email, PIN or device id is blank, the method returns before
                            // step moves to 4, so the user stays on the confirmation step.
                            if (UiUtils.isNullOrBlank(str) || UiUtils.isNullOrBlank(pinCode) || UiUtils.isNullOrBlank(android_id))
                                return;

                            // Step moves to 4 before the request is sent, so another completion
                            // cannot start a second request.
                            step = 4;
                            UiUtils.showSpinnerDialog(getContext());

                            String baseURl = config.readString("vsecure_url");
                            ApiRequest.Builder builder = new ApiRequest.Builder<>(baseURl);
                            builder.params.put("email", str);
                            builder.params.put("mpin", pinCode);
                            builder.params.put("uID", android_id);
                            builder.setAuthToken(config.readString("vAuth"));
                            builder.priority = 3;
                            new ApiRequest<>(builder).execute(new PinChangeListener(PinChangeFragment.this));

                        }
                    } else {
                        // On a mismatch the confirmation is discarded and step returns to 2;
                        // firstPin keeps its old value until the next step-2 entry overwrites it.
                        shakeIndicatorDots();
                        mTvErrorMsg.setText(getString(R.string.pins_dont_match_try_again));
                        mTvErrorMsg.setVisibility(View.VISIBLE);
                        mPinlockView.resetPin();

                        mTvMsg.setText(getResources().getString(R.string.enter_new_pin));
                        shakeView(mTvMsg);
                        step = 2;
                    }
                }
            }
        }

        @Override
        public final void onEmpty() {
            // An empty submission shakes the dots and resets the pad, leaving step unchanged.
            shakeIndicatorDots();
            mPinlockView.resetPin();
        }

        @Override
        public final void onPinChange(int i) {
            // Hides the error once a positive value is reported; a value of zero leaves it
            // visible.
            if (i > 0) {
                mTvErrorMsg.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public final View initViews(View root) {

        config = new PrefsHelper(getContext());
        // Hides the forgot link and shows the current-PIN prompt, which matches the starting step
        // value of 1.
        mTvForgot.setVisibility(View.GONE);
        mTvMsg.setText(getContext().getResources().getString(R.string.enter_current_pin));
        mPinlockView.indicatorDots = mIndicatorDots;
        mPinlockView.setPinLockListener(pinListener);
        mPinlockView.setPinLength(4);
        return root;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_pin_change;
    }


    public final void shakeIndicatorDots() {
        new ObjectAnimator();
        // Shakes horizontally over 1000 ms through keyframes of 25, 15 and 6 pixels each way,
        // ending at 0 so the view settles where it started.
        ObjectAnimator.ofFloat(mIndicatorDots, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(1000).start();
    }

    /**
     * Runs the same animation as shakeIndicatorDots on the given label.
     */
    public final void shakeView(TextView view) {
        new ObjectAnimator();
        ObjectAnimator.ofFloat(view, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(1000).start();
    }

    @OnClick(R.id.mIvBack)
    public void onViewClicked() {
        // VaultActivity.instance is a static reference that may be null, and in that case the back
        // click does nothing.
        if (VaultActivity.instance != null) {
            VaultActivity.instance.onBackPressed();
        }
    }
}
