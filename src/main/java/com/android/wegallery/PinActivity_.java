/*
 * Runs the same four-digit create-or-check PIN flow as PinActivity, but setup is judged by a
 * stored "SecurityAnswer", and an incomplete setup leads to SecurityActivity. initViews picks the
 * mode and attaches pinListener; onComplete saves or checks the PIN. A correct entry either hands
 * off to an interstitial with VaultAdCallback or opens the vault directly, under the same
 * "show_vault_pin_full" and flagDirty rules. Every navigation uses startActivityWithFade and then
 * finishes this screen, and a wrong entry reveals a forgot link that opens SecurityActivity in
 * forgot mode.
 */
package com.android.wegallery;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.helpers.ad.AdManager;
import com.android.views.IndicatorDots;
import com.android.views.PinLockView;

import app.ads.AdConfigManager;
import app.ads.PrefsHelper;
import app.analytics.OfflineSignalStore;
import basescreen.BaseActivity;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import app.listeners.VaultAdCallback;
import pinlock.PinLockListener;
import app.util.UiUtils;

public class PinActivity_ extends BaseActivity {

    public boolean settingNewPin = false;
    public String enteredPin = "";
    public static boolean appPwdSet = false;

    @BindView(R.id.mTvMsg)
    public TextView mTvMsg;
    @BindView(R.id.mIndicatorDots)
    public IndicatorDots mIndicatorDots;
    @BindView(R.id.mPinlockView)
    public PinLockView mPinlockView;
    @BindView(R.id.mTvErrorMsg)
    public TextView mTvErrorMsg;
    @BindView(R.id.mTvForgot)
    public TextView mTvForgot;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_pin_;
    }


    @Override
    public final void initViews() {
        // A blank security answer forces create mode even if a PIN is already stored.
        final String storedAnswer = preferences.getStringPref("SecurityAnswer");
        if (UiUtils.isNullOrBlank(storedAnswer)) {
            OfflineSignalStore.logItemEvent(this, "VaultPwdSetScreen");
            updateMessage(true);
            settingNewPin = true;
        } else {
            appPwdSet = preferences.getBooleanPref("isAppPwdSet");
            if (appPwdSet || !getStoredPin().equals("")) {
                //PIN already set
                updateMessage(false);
            } else {
                updateMessage(true);
                settingNewPin = true;
            }
        }

        mPinlockView.indicatorDots = mIndicatorDots;
        mPinlockView.setPinLockListener(pinListener);
        // Length 4 matches the length check on the confirming entry.
        mPinlockView.setPinLength(4);

    }

    public final PinLockListener pinListener = new PinLockListener() {
        @Override
        public final void onComplete(String pin) {
            if (settingNewPin) {
                // Create mode takes two entries: the first is kept and the pad cleared; a matching
                // second entry is saved; a mismatch clears both and starts over.
                if (enteredPin.equals("")) {
                    enteredPin = pin;
                    mPinlockView.resetPin();
                    ObjectAnimator
                            .ofFloat(mTvMsg, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                            .setDuration(1000)
                            .start();
                    mTvMsg.setText(getResources().getString(R.string.confirm_pin));

                } else if (pin.equals(enteredPin) && pin.length() == 4) {
                    String storedAnswer = preferences.getStringPref("SecurityAnswer");
                    boolean isAnswerBlank = UiUtils.isNullOrBlank(storedAnswer);
                    // Saved before navigating, so SecurityActivity or the vault sees the new PIN.
                    savePin(pin);
                    if (isAnswerBlank) {
                        openSecurity();
                    } else {
                        setResult(Activity.RESULT_OK);
                        openVault();
                    }
                } else {
                    shakeDots();
                    UiUtils.showErrorToast(PinActivity_.this, getString(R.string.try_again));
                    mTvMsg.setText(getResources().getString(R.string.create_vault_pin));
                    mPinlockView.resetPin();
                    enteredPin = "";
                }
            } else {

                // Check mode with no security answer: the entry is saved without comparison and
                // the security screen opens.
                String storedAnswer = preferences.getStringPref("SecurityAnswer");
                boolean isAnswerBlank = UiUtils.isNullOrBlank(storedAnswer);
                if (isAnswerBlank) {
                    savePin(pin);
                    openSecurity();
                } else {

                    final String storedPin = getStoredPin();


                    if (pin.equals(storedPin)) {
                        setResult(Activity.RESULT_OK);

                        String event = "VaultPin_NO_AD_FRC";

                        if (tracker.getBoolean("show_vault_pin_full")) {
                            if (PrefsHelper.flagDirty) {
                                event = "VaultPin_SEEN_Once";
                            } else {
                                // The ad is requested with VaultAdCallback, and this method
                                // returns without opening the vault itself.
                                AdManager.requestAd(PinActivity_.this, AdConfigManager.getInterstitialAdId(PinActivity_.this), new VaultAdCallback(PinActivity_.this),
                                        "vault_enter_ad", "VaultEnter");

                                return;
                            }
                        }

                        OfflineSignalStore.logItemEvent(PinActivity_.this, event);
                        openVault();
                    } else {
                        // There is no attempt counter here; every wrong entry shakes the dots,
                        // clears the pad and shows both the error and the forgot link.
                        shakeDots();
                        mPinlockView.resetPin();
                        mTvErrorMsg.setVisibility(View.VISIBLE);
                        mTvForgot.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onEmpty() {
            shakeDots();
            mPinlockView.resetPin();
        }

        @Override
        public void onPinChange(int pinLength) {
            if (pinLength > 0) {
                mTvErrorMsg.setVisibility(View.INVISIBLE);
            }
        }
    };


    public final String getStoredPin() {
        // The first read's result is discarded; only the second read is returned.
        preferences.getStringPref("pin");
        String storedPin = preferences.getStringPref("pin");
        return storedPin;
    }

    public final void openSecurity() {
        startActivityWithFade(SecurityActivity.class);
        finish();
    }

    public final void openVault() {
        startActivityWithFade(VaultActivity.class);
        finish();
    }

    /**
     * The title is always photo_vault. In create mode the forgot link is GONE; in check mode it is
     * INVISIBLE, keeping its space until a wrong entry makes it visible.
     */
    public final void updateMessage(boolean showCreateMsg) {

        if (showCreateMsg) {
            mTvTitle.setText(getResources().getString(R.string.photo_vault));
            mTvMsg.setText(getResources().getString(R.string.create_vault_pin));
            mTvTitle.setVisibility(View.VISIBLE);
            mTvForgot.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(getResources().getString(R.string.photo_vault));
            mTvMsg.setText(getResources().getString(R.string.enter_vault_pin));
            mTvForgot.setVisibility(View.INVISIBLE);
        }
    }

    public final void shakeDots() {
        ObjectAnimator
                .ofFloat(mIndicatorDots, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                .setDuration(1000)
                .start();
    }

    public final void savePin(String pin) {
        preferences.putStringPrefSync("pin", pin);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with RESULT_OK is handled: the original intent is returned as data and
        // the screen finishes.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        appPwdSet = false;
    }

    @OnClick(R.id.mTvForgot)
    public void onViewClicked() {
        if (UiUtils.isRapidClick()) return;

        SecurityActivity.isForgotPinMode = true;

        OfflineSignalStore.logItemEvent(this, "ForgotPwdTap");

        openSecurity();

    }
}
