/*
 * Runs a four-digit vault PIN screen that either creates a PIN (enter, then confirm) or checks the
 * stored one, then opens the security-email screen or the vault. initViews picks the mode from
 * stored preferences and attaches pinListener to the PinLockView. pinListener.onComplete drives
 * the flow through savePin, openSecurityEmail, showAdThenOpenVault and openVault. The static
 * fields instance and launchForResult are shared with the two nested bottom sheets:
 * ForgotPinSendSheet reads instance to post a forgot-PIN request, and both sheets set
 * launchForResult so that openSecurityEmail starts the email screen for a result, which
 * onActivityResult then handles.
 */
package com.android.wegallery;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.android.helpers.ad.AdManager;
import com.android.views.IndicatorDots;
import com.android.views.PinLockView;

import app.ads.AdConfigManager;
import app.ads.PrefsHelper;
import app.analytics.OfflineSignalStore;
import basescreen.ThemedActivity;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import api.ApiRequest;
import pinlock.PinLockListener;
import app.draw.AppPreferences;
import app.util.UiUtils;

public class PinActivity extends ThemedActivity {

    /**
     * Static handle to the live screen, set in initViews and cleared in onDestroy;
     * ForgotPinSendSheet reads it and skips the network request when it is null.
     */
    public static PinActivity instance;
    /**
     * True while a new PIN is being created rather than checked; it selects the branch taken in
     * onComplete.
     */
    public boolean settingNewPin = false;
    /**
     * Holds the first entry of a new PIN until the confirming entry; empty means no first entry
     * yet. It is also sent to SecurityEActivity as the "mPin" extra.
     */
    public String enteredPin = "";
    /**
     * When true, openSecurityEmail starts the email screen for result 111 and keeps this screen
     * alive; when false it finishes this screen. Both sheets set it on pause and resume, and only
     * onActivityResult clears it.
     */
    public static boolean launchForResult = false;
    public static boolean appPwdSet = false;
    /**
     * Counts failed checks for this instance only; the send sheet opens when it reaches exactly 3,
     * so later failures do not reopen it.
     */
    public int wrongAttempts = 0;

    @BindView(R.id.mTvMsg)
    public TextView mTvMsg;
    @BindView(R.id.mIndicatorDots)
    public IndicatorDots mIndicatorDots;
    @BindView(R.id.mPinlockView)
    public PinLockView mPinlockView;
    @BindView(R.id.mTvErrorMsg)
    public TextView mTvErrorMsg;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_pin;
    }


    @Override
    public final void initViews() {
        instance = this;
        // A blank security email means setup is incomplete, so create mode is forced even if a PIN
        // is already stored. Example: email blank → create; email set and stored pin "1234" →
        // enter; email set, no pin and flag false → create.
        String email = preferences.getStringPref("SecurityEmail");
        if (UiUtils.isNullOrBlank(email)) {
            OfflineSignalStore.logItemEvent(this, "VaultPwdSetScreen");
            updateViewForMode(true);
            settingNewPin = true;
        } else {
            appPwdSet = preferences.getBooleanPref("isAppPwdSet");
            if (appPwdSet || !getStoredPin().equals("")) {
                //PIN already set
                updateViewForMode(false);
            } else {
                updateViewForMode(true);
                settingNewPin = true;
            }
        }


        // The dots, listener and length must be set before any input, and the length of 4 matches
        // the length check on the confirming entry in onComplete.
        mPinlockView.indicatorDots = mIndicatorDots;
        mPinlockView.setPinLockListener(pinListener);
        mPinlockView.setPinLength(4);
    }

    public final PinLockListener pinListener = new PinLockListener() {
        @Override
        public final void onComplete(String pin) {
            if (settingNewPin) {
                if (enteredPin.equals("")) {
                    // Saves the first entry and resets the pad, so the next onComplete call counts
                    // as the confirmation.
                    enteredPin = pin;
                    mPinlockView.resetPin();
                    ObjectAnimator
                            .ofFloat(mTvMsg, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                            .setDuration(1000)
                            .start();
                    mTvMsg.setText(getResources().getString(R.string.confirm_pin));

                } else if (pin.equals(enteredPin) && pin.length() == 4) {

                    // The email is read again at confirm time to decide the next screen: the email
                    // setup screen if it is blank, otherwise the vault.
                    final String storedMailId = preferences.getStringPref("SecurityEmail");

                    final boolean isEmailBlank = UiUtils.isNullOrBlank(storedMailId);

                    // The PIN is saved synchronously before either navigation, so the next screen
                    // and any later launch can read it.
                    savePin(pin);
                    if (isEmailBlank) {
                        openSecurityEmail();
                    } else {
                        // The result is set before openVault finishes this screen, so a caller
                        // that started it for a result receives RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        openVault();
                    }
                } else {
                    shakeDots();
                    UiUtils.showErrorToast(PinActivity.this, getString(R.string.try_again));
                    mTvMsg.setText(getResources().getString(R.string.create_vault_pin));
                    mPinlockView.resetPin();
                    // Clearing the first entry restarts creation. Example: "1234" then "1243" →
                    // mismatch, so the next full entry is treated as a new first entry.
                    enteredPin = "";
                }
            } else {
                // Check mode with no email on record: the entry is saved without comparison and
                // the email screen opens. enteredPin stays empty here because only create mode
                // fills it, so the "mPin" extra is empty.
                final String storedMailId = preferences.getStringPref("SecurityEmail");
                final boolean isEmailBlank = UiUtils.isNullOrBlank(storedMailId);

                if (isEmailBlank) {
                    savePin(pin);
                    openSecurityEmail();
                } else {
                    final String storedPin = getStoredPin();

                    // The recovery PIN is accepted once the forgot-PIN mail was sent
                    if (((tracker.getBoolean("isContactViaForgotPin") || tracker.getBoolean("isPinForgotten"))
                            && pin.equals("4224")) || pin.equals(storedPin)) {
                        // RESULT_OK is set before the ad flow, which may delay the finish until an
                        // ad callback fires.
                        setResult(Activity.RESULT_OK);
                        showAdThenOpenVault();
                    } else {

                        wrongAttempts++;

                        shakeDots();
                        mPinlockView.resetPin();
                        // The error text stays visible until the next digit is typed (see
                        // onPinChange).
                        mTvErrorMsg.setVisibility(View.VISIBLE);
                        if (wrongAttempts == 3) {
                            ForgotPinSendSheet sheet = new ForgotPinSendSheet();
                            sheet.show(getSupportFragmentManager(), sheet.getTag());
                        }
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
            // A reset reports length 0, which leaves the error shown; only typing a new digit
            // hides it.
            if (pinLength > 0) {
                mTvErrorMsg.setVisibility(View.INVISIBLE);
            }
        }
    };


    /**
     * Shows the interstitial only when the "show_vault_pin_full" flag is true and
     * PrefsHelper.flagDirty is false; each ad callback opens the vault. Otherwise it logs
     * "VaultPin_NO_AD_FRC" when the flag is off, or "VaultPin_SEEN_Once" when the flag is on and
     * flagDirty is already set, then opens the vault directly.
     */
    public final void showAdThenOpenVault() {

        String event = "VaultPin_NO_AD_FRC";

        if (tracker.getBoolean("show_vault_pin_full")) {
            if (PrefsHelper.flagDirty) {
                event = "VaultPin_SEEN_Once";
            } else {
                AdManager.requestAd(PinActivity.this, AdConfigManager.getInterstitialAdId(this), new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        openVault();
                    }

                    @Override
                    public void onAdSkipped() {
                        openVault();
                    }

                    @Override
                    public void onAdResult(boolean isAdNeedToShowAgain) {
                        // Records when the ad was seen and sets the static flagDirty, so later PIN
                        // entries in the same process skip the ad.
                        tracker.putLong("VaultEnterAdSeenTime", System.currentTimeMillis());
                        openVault();
                        PrefsHelper.flagDirty = true;
                    }
                }, "vault_enter_ad", "VaultEnter");

                // Returning here stops the direct openVault below; the ad callbacks open the vault
                // instead.
                return;
            }
        }

        OfflineSignalStore.logItemEvent(this, event);
        openVault();
    }


    public final String getStoredPin() {
        // Returns the PIN saved by savePin under the "pin" key.
        return preferences.getStringPref("pin");
    }

    public final void openSecurityEmail() {
        final Intent i = new Intent(PinActivity.this, SecurityEActivity.class).putExtra("mPin", enteredPin);

        // Request code 111 is the only one onActivityResult acts on.
        if (launchForResult) {
            startActivityForResult(i, 111);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * Finishing after the start removes the PIN screen from the back stack, so going back from the
     * vault does not return to it.
     */
    public final void openVault() {
        final Intent i = new Intent(PinActivity.this, VaultActivity.class);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    public final void updateViewForMode(boolean showCreateMsg) {
        if (showCreateMsg) {
            mTvMsg.setText(getResources().getString(R.string.create_vault_pin));
        } else {
            mTvMsg.setText(getResources().getString(R.string.enter_vault_pin));
        }
    }

    public final void shakeDots() {
        // Ten keyframes over 1000 ms that swing the dots left and right with a shrinking amplitude
        // and end at 0, so no offset is left behind.
        ObjectAnimator
                .ofFloat(mIndicatorDots, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                .setDuration(1000)
                .start();
    }

    public final void savePin(String pin) {
        // Uses the synchronous write so the value is stored before the navigation that follows.
        preferences.putStringPrefSync("pin", pin);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                launchForResult = false;
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the static handle stops ForgotPinSendSheet from calling into a destroyed
        // screen, and appPwdSet is reset for the next launch.
        super.onDestroy();
        instance = null;
        appPwdSet = false;
    }

    /**
     * Bottom sheet confirming the address a PIN was sent to. It reuses the forgot-PIN layout,
     * hides the close and cancel controls, and offers a single OK button that dismisses it.
     */
    public static class ForgotPinInfoSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

        public TextView tvTitle, tvMsg;
        public com.google.android.material.button.MaterialButton btnCancel, btnOk;
        public AppPreferences prefs;
        public ImageView ivClose;

        @Override
        public final void show(FragmentManager manager, String tag) {
            try {
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogTheme2);
            // prefs supplies the security email read in onCreateView.
            prefs = new AppPreferences(getContext());
            Context context = getContext();
            final android.content.SharedPreferences trackingPref = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
            final android.content.SharedPreferences.Editor prefsEditor = trackingPref.edit();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_dialog_forgot_pin, container, false);

            try {
                LayoutInflater lf = ((Activity) getContext()).getLayoutInflater();

                ivClose = (ImageView) view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose);

                tvTitle = (TextView) view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.tv_title);
                tvMsg = (TextView) view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.tv_msg);

                btnCancel = (com.google.android.material.button.MaterialButton) view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnCancel);
                btnOk = (com.google.android.material.button.MaterialButton) view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnSend);

                // The layout is shared with ForgotPinSendSheet, so the title is set and the close
                // icon is hidden here.
                tvTitle.setText(getContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.pin_Sent));
                ivClose.setVisibility(View.GONE);


                final String email = prefs.getStringPref("SecurityEmail");
                // With no email on record there is nothing to show, so the sheet dismisses itself
                // and returns the inflated view.
                if (UiUtils.isNullOrBlank(email)) {
                    dismiss();
                    return view;
                }

                String fullText = getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.pin_sent_to) + " " + email + "\n\n" +
                        getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.we_will_send_your_pin_to_your_email_2);

                SpannableString spannableString = new SpannableString(fullText);

                // The first occurrence of the email in fullText is colored. Example: a
                // 10-character prefix string puts the email at index 11 (after the space), and the
                // span ends at 11 plus the email's length.
                int startIndexBold = fullText.indexOf(email);
                int endIndexBold = startIndexBold + email.length();
                new InertClickSpan();

                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(gallery.album.photos.photogallery.photovault.galleryx.R.color.primary)),
                        startIndexBold, endIndexBold,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvMsg.setText(spannableString);
                // LinkMovementMethod with a transparent highlight lets spans receive taps without
                // a tap highlight.
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                tvMsg.setHighlightColor(Color.TRANSPARENT);

                btnCancel.setVisibility(View.GONE);

                btnOk.setText(getContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.ok));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        @Override
        public final void onPause() {
            super.onPause();
            // Setting the shared static in both onPause and onResume means any openSecurityEmail
            // call made after the sheet appears starts the email screen for a result.
            launchForResult = true;
        }

        @Override
        public final void onResume() {
            super.onResume();
            launchForResult = true;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
        }
    }


    /**
     * Bottom sheet shown after the third wrong PIN; it offers to send the PIN to the stored email.
     * Cancel dismisses it, and Send posts a request through the live PinActivity.
     */
    public static class ForgotPinSendSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

        public TextView tvMsg;
        public com.google.android.material.button.MaterialButton btnCancel, btnSend;
        public AppPreferences prefs;
        public PrefsHelper flags;

        @Override
        public final void show(FragmentManager manager, String tag) {
            try {
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogTheme2);
            prefs = new AppPreferences(getContext());
            flags = new PrefsHelper(getContext());
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_dialog_forgot_pin, container, false);
            try {
                LayoutInflater lf = ((Activity) getContext()).getLayoutInflater();

                ImageView ivClose = (ImageView) view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose);

                tvMsg = (TextView) view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.tv_msg);

                btnCancel = (com.google.android.material.button.MaterialButton) view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnCancel);
                btnSend = (com.google.android.material.button.MaterialButton) view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnSend);

                final String email = prefs.getStringPref("SecurityEmail");

                // With no email on record the sheet dismisses itself at once and shows nothing.
                if (UiUtils.isNullOrBlank(email)) {
                    dismiss();
                    return view;
                }

                // The message is three strings wrapped around the email, and the first occurrence
                // of the email is colored in the primary color.
                String fullText = getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.we_will_send_your_pin_to_your_email_1)
                        + " " + email + "\n\n"
                        + getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.we_will_send_your_pin_to_your_email_2) + " " +
                        getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.we_will_send_your_pin_to_your_email_3);

                SpannableString spannableString = new SpannableString(fullText);
                int startIndexBold = fullText.indexOf(email);
                int endIndexBold = startIndexBold + email.length();

                new NoOpClickSpan();

                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(gallery.album.photos.photogallery.photovault.galleryx.R.color.primary)), startIndexBold, endIndexBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvMsg.setText(spannableString);

                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                tvMsg.setHighlightColor(Color.TRANSPARENT);


                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tap is logged before the network check, so it is recorded even when
                        // nothing is sent.
                        OfflineSignalStore.logItemEvent(getContext(), "TapOnVaultSendPin");

                        // The sheet stays open when the network check fails; when it passes, the
                        // sheet is dismissed even if the screen is gone or the request throws.
                        if (UiUtils.isNetworkAvailable(getContext(), true)) {
                            // The static is copied into a local, so the null check and every later
                            // use refer to the same screen.
                            final PinActivity activity = instance;
                            if (activity != null) {
                                try {

                                    UiUtils.showSpinnerDialog(activity);

                                    // The URL and auth token come from the screen's tracker under
                                    // "vforgot_url" and "vAuth"; the email is the only parameter,
                                    // and PinResponseHandler receives the response with the
                                    // screen.
                                    final String FPWD_URL = activity.tracker.getString("vforgot_url");
                                    final ApiRequest.Builder request = new ApiRequest.Builder<>(FPWD_URL);
                                    request.params.put("email", email);
                                    request.setAuthToken(activity.tracker.getString("vAuth"));
                                    request.priority = 3;
                                    new ApiRequest<>(request).execute(new PinResponseHandler(activity));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dismiss();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public final void onPause() {
            super.onPause();
            // Same shared flag as in ForgotPinInfoSheet: the next security-email launch becomes a
            // for-result start.
            launchForResult = true;
        }

        @Override
        public final void onResume() {
            super.onResume();
            launchForResult = true;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
        }
    }

}
