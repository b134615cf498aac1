/*
 * Shows and edits the app's settings: theme, video auto-play, notifications, the MoveToTrash
 * option, display language and default opening screen. It also links out to help, policy,
 * feedback, sharing, rating and store updates. initViews copies stored preferences into the
 * ButterKnife-bound views, creates a BillingManager with a SettingsBillingListener bound to this
 * fragment, and attaches switch listeners that write each change straight back to preferences. The
 * static purchase helpers take the fragment as an argument and keep the removeAds preference, the
 * subscription time, the remove-ads card and ToolsFragment's ads in step. All clicks go through
 * one handler, and web pages are pushed onto MainActivity's fragment stack.
 */
package com.android.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;
import androidx.transition.Transition;

import butterknife.BindView;
import butterknife.OnClick;

import basescreen.BaseFragment;

import app.analytics.OfflineSignalStore;
import app.ads.BillingManager;
import app.rating.RateDialog;
import app.util.LanguageDialog;
import app.util.UiUtils;
import app.videoplayer.MediaFragment;
import app.videoplayer.OpeningScreenDialog;
import app.videoplayer.PhotoGridFragment;
import app.videoplayer.SettingsBillingListener;
import app.videoplayer.SettingsRestartRunnable;

import billing.BillingHelper;

import com.android.billingclient.api.Purchase;
import com.android.wegallery.AlbumsMediaActivity;
import com.android.wegallery.MainActivity;
import com.android.wegallery.SplashActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The bound views are only valid after the base class has bound the layout from getLayoutResId, so
 * initViews and the click handler rely on that binding having happened first.
 */
public class SettingsFragment extends BaseFragment {
    public ArrayList builderList = new ArrayList<>();
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mTvDefOpenScr)
    public TextView mTvDefOpenScr;
    @BindView(R.id.mTvLanguage)
    public TextView mTvLanguage;
    @BindView(R.id.mTvAppVersion)
    public TextView mTvAppVersion;
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mLLOpeningScr)
    public LinearLayout mLLOpeningScr;
    @BindView(R.id.mLLLanguages)
    public LinearLayout mLLLanguages;
    @BindView(R.id.mLLHelpInstruction)
    public LinearLayout mLLHelpInstruction;
    @BindView(R.id.mLLDarkMode)
    public LinearLayout mLLDarkMode;
    @BindView(R.id.mLLAutoPlayVideo)
    public LinearLayout mLLAutoPlayVideo;
    @BindView(R.id.mLLNotification)
    public LinearLayout mLLNotification;
    @BindView(R.id.mLLMoveToTrash)
    public LinearLayout mLLMoveToTrash;
    @BindView(R.id.mLLShareApp)
    public LinearLayout mLLShareApp;
    @BindView(R.id.mLLRateUs)
    public LinearLayout mLLRateUs;
    @BindView(R.id.mLLReviewFeedback)
    public LinearLayout mLLReviewFeedback;
    @BindView(R.id.mLLPolicy)
    public LinearLayout mLLPolicy;
    @BindView(R.id.mSwitchDarkMode)
    public SwitchCompat mSwitchDarkMode;
    @BindView(R.id.mSwitchAutoPlayVideo)
    public SwitchCompat mSwitchAutoPlayVideo;
    @BindView(R.id.mSwitchNotification)
    public SwitchCompat mSwitchNotification;
    @BindView(R.id.mSwitchMoveToTrash)
    public SwitchCompat mSwitchMoveToTrash;
    @BindView(R.id.mBtnCheckUpdate)
    public MaterialButton mBtnCheckUpdate;
    /**
     * Static, so it outlives this fragment. The dark-mode listener sets it to true only when the
     * switch moves away from the theme loaded in initViews, and sets it to false otherwise.
     */
    public static boolean darkModeChanged;
    @BindView(R.id.mCardRemoveAds)
    public MaterialCardView mCardRemoveAds;
    public BillingManager billingManager;
    /**
     * Snapshot of the stored theme taken once in initViews. The dark-mode listener compares the
     * new switch state against it and never updates it.
     */
    public boolean darkModeEnabled = false;
    public boolean autoPlayVideo = false;
    public List purchases;
    public String themeName = "";
    /**
     * Set to true only when the BillingManager reports it is not ready right after construction.
     * Nothing in this class resets it.
     */
    public boolean billingUnavailable;
    /**
     * Replaced with a new Handler on every dark-mode toggle, each of which posts its own delayed
     * restart runnable.
     */
    public Handler handler;

    /**
     * Rebuilds the remove-ads state from a full purchase list. It first zeroes the subscription
     * time and commits, then re-grants removeAds for each purchase that carries the
     * gallery_remove_ads product. If no purchase matches, the time stays 0, but the removeAds
     * boolean keeps whatever value it already had. Any exception is printed and swallowed, so a
     * failure partway through can leave the time zeroed.
     */
    public static void handleSubscriptionPurchases(SettingsFragment fragment, List<Purchase> purchases) {
        try {
            // The explicit commit writes the zeroed time synchronously before the loop can write a
            // real purchase time.
            fragment.preferences.putLongPref("mSubscribedTime", 0L);
            fragment.preferences.editor.commit();
            fragment.preferences.removeAdsFlag();
            // A null or empty list stops here, so only the reset above takes effect.
            if (purchases != null && purchases.size() > 0) {
                for (int i = 0; i < purchases.size(); i++) {
                    List<String> skus = purchases.get(i).getProducts();
                    skus.toString();
                    for (int j = 0; j < skus.size(); j++) {
                        String message = skus.get(j);
                        String s = skus.get(j);
                        switch (s) {
                            // Product ids other than gallery_remove_ads fall through the switch
                            // and are ignored. Several matching purchases each overwrite the time,
                            // so the last one in list order wins.
                            case "gallery_remove_ads": {
                                fragment.preferences.putBooleanPref("removeAds", true);
                                fragment.preferences.putLongPref("mSubscribedTime", purchases.get(i).getPurchaseTime());
                                if (fragment.mCardRemoveAds != null) {
                                    fragment.mCardRemoveAds.setVisibility(View.GONE);
                                }
                                fragment.preferences.removeAdsFlag();
                                if (ToolsFragment.instance != null) {
                                    ToolsFragment.instance.hideAds();
                                }
                            }
                            break;
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes a remove-ads grant: clears the boolean, zeroes the time, shows the purchase card
     * again and asks ToolsFragment, if it exists, to load ads.
     */
    public static void resetRemoveAds(SettingsFragment fragment) {
        fragment.preferences.putBooleanPref("removeAds", false);
        fragment.preferences.putLongPref("mSubscribedTime", 0L);
        fragment.preferences.removeAdsFlag();
        if (fragment.mCardRemoveAds != null) {
            fragment.mCardRemoveAds.setVisibility(View.VISIBLE);
        }
        if (ToolsFragment.instance != null) {
            ToolsFragment.instance.loadAds();
        }
    }

    /**
     * Grants remove-ads for every purchase that includes gallery_remove_ads, but unlike
     * handleSubscriptionPurchases it resets nothing first. A list without the product therefore
     * leaves earlier state untouched.
     */
    public static void handlePurchases(SettingsFragment fragment, List<Purchase> purchases) {
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                List<String> skus = purchases.get(i).getProducts();
                skus.toString();
                for (int j = 0; j < skus.size(); j++) {
                    String message = skus.get(j);
                    // requireNonNull throws a NullPointerException on a null product id, and
                    // nothing in this method catches it.
                    if (Objects.requireNonNull(skus.get(j)).equals("gallery_remove_ads")) {
                        fragment.preferences.putBooleanPref("removeAds", true);
                        fragment.preferences.putLongPref("mSubscribedTime", purchases.get(i).getPurchaseTime());
                        if (fragment.mCardRemoveAds != null) {
                            fragment.mCardRemoveAds.setVisibility(View.GONE);
                        }
                        fragment.preferences.removeAdsFlag();
                        if (ToolsFragment.instance != null) {
                            ToolsFragment.instance.hideAds();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    /**
     * Runs after view binding. It fills every row from preferences, starts billing, then installs
     * the switch listeners. The listeners are attached only after setChecked, so restoring the
     * stored states does not fire them or write anything back.
     */
    @Override
    public final View initViews(View view) {
        // The version label is the localized prefix followed by a fixed version string written in
        // the code, not one read from the package.
        mTvAppVersion.setText(getResources().getString(R.string.app_version) + " 1.5.4");
        // The theme is stored under the key "Light", with the value "Light" or "Dark". The
        // dark-mode check below compares it case-insensitively, so only "Dark" in any casing turns
        // the switch on.
        themeName = preferences.getStringPrefOr("Light", "Light");
        autoPlayVideo = preferences.getBooleanPref("VidAutoPlay");
        String language = preferences.getStringPref("languageToLoad");
        String languageName;
        // Maps the stored language code to its localized display name. For example, "fr" resolves
        // to R.string.lang_french.
        switch (language) {
            case "ar":
                languageName = preferences.context.getResources().getString(R.string.lang_arabic);
                break;
            case "en":
                languageName = preferences.context.getResources().getString(R.string.lang_english);
                break;
            case "es":
                languageName = preferences.context.getResources().getString(R.string.lang_spanish);
                break;
            case "fr":
                languageName = preferences.context.getResources().getString(R.string.lang_french);
                break;
            case "gu":
                languageName = preferences.context.getResources().getString(R.string.lang_gujrati);
                break;
            case "hi":
                languageName = preferences.context.getResources().getString(R.string.lang_hindi);
                break;
            case "id":
                languageName = preferences.context.getResources().getString(R.string.lang_indonesian);
                break;
            case "it":
                languageName = preferences.context.getResources().getString(R.string.lang_italian);
                break;
            case "ja":
                languageName = preferences.context.getResources().getString(R.string.lang_japanese);
                break;
            case "ko":
                languageName = preferences.context.getResources().getString(R.string.lang_korean);
                break;
            case "ms":
                languageName = preferences.context.getResources().getString(R.string.lang_malay);
                break;
            case "pt":
                languageName = preferences.context.getResources().getString(R.string.lang_portuguese);
                break;
            case "ru":
                languageName = preferences.context.getResources().getString(R.string.lang_russian);
                break;
            case "th":
                languageName = preferences.context.getResources().getString(R.string.lang_thai);
                break;
            case "uz":
                languageName = preferences.context.getResources().getString(R.string.lang_uzbek);
                break;
            case "zh":
                languageName = preferences.context.getResources().getString(R.string.lang_chinese);
                break;
            default:
                // unknown codes are looked up as a stored key, falling back to English
                languageName = preferences.pref.getString(language, preferences.context.getString(R.string.lang_english));
                break;
        }
        mTvLanguage.setText(languageName);
        // A blank or missing openScreen preference shows the localized "recent" label instead.
        String defaultOpenScreen = preferences.getStringPref("openScreen");
        if (!UiUtils.isNullOrBlank(defaultOpenScreen)) {
            mTvDefOpenScr.setText(defaultOpenScreen);
        } else {
            mTvDefOpenScr.setText(requireContext().getResources().getString(R.string.recent));
        }
        // The card is hidden when removeAds is true and shown otherwise. The null check guards
        // layouts where the card is not bound.
        if (mCardRemoveAds != null) {
            if (preferences.getBooleanPref("removeAds")) {
                mCardRemoveAds.setVisibility(View.GONE);
            } else {
                mCardRemoveAds.setVisibility(View.VISIBLE);
            }
        }
        // The listener is given this fragment so billing results can reach its views and
        // preferences.
        final SettingsBillingListener billingListener = new SettingsBillingListener(this);
        billingManager = new BillingManager(requireContext(), billingListener, new BillingHelper());
        // consumePurchase is called with "inapp" and then "subs" only when billing was ready at
        // construction.
        if (!billingManager.isReady) {
            billingUnavailable = true;
        } else {
            billingManager.consumePurchase("inapp");
            billingManager.consumePurchase("subs");
        }

        if (themeName.equalsIgnoreCase("Dark")) {
            mSwitchDarkMode.setChecked(true);
            darkModeEnabled = true;
        } else {
            mSwitchDarkMode.setChecked(false);
            darkModeEnabled = false;
        }
        if (autoPlayVideo) {
            mSwitchAutoPlayVideo.setChecked(true);
        } else {
            mSwitchAutoPlayVideo.setChecked(false);
        }
        // Reads the "Nottiation" key directly with a default of true, so a user who never touched
        // the switch sees notifications on. The same key is written at 318.
        boolean isNotificationOn = preferences.pref.getBoolean("Nottiation", true);
        mSwitchNotification.setChecked(isNotificationOn);
        mSwitchDarkMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Example: if the theme loaded as Light and the user turns the switch on, "Dark" is
            // written synchronously under "Light" and darkModeChanged becomes true. Turning it
            // back off in the same session finds darkModeEnabled still false, so it takes the else
            // branch.
            if (isChecked && !darkModeEnabled) {
                preferences.putStringPrefSync("Light", "Dark");
                darkModeChanged = true;
            } else if (!isChecked && darkModeEnabled) {
                preferences.putStringPrefSync("Light", "Light");
                darkModeChanged = true;
            } else {
                darkModeChanged = false;
            }
            // These static fields on other screens are set on every toggle, whatever branch ran
            // above. They raise reload and pending flags, clear splashShown and isCreated, and
            // zero the saved screen and tab indexes.
            MainActivity.languageChanged = true;
            AlbumsFragment.needsReload = true;
            PhotoGridFragment.permissionRequested = true;
            PhotoGridFragment.pendingScrollToTop = true;
            MediaFragment.sReloadPending = true;
            MediaFragment.sScrollPending = true;
            AlbumsMediaActivity.pendingReload = true;
            SplashActivity.splashShown = false;
            MainActivity.isCreated = false;
            MainFragment.currentScreenIndex = 0;
            GalleryFragment.currentTab = 0;
            // A SettingsRestartRunnable holding this fragment runs 100 ms later, after the
            // synchronous theme write has finished.
            handler = new Handler();
            handler.postDelayed(new SettingsRestartRunnable(this), 100L);

        });
        // Auto-play is saved on each change. Its initial state came from the VidAutoPlay
        // preference read earlier.
        mSwitchAutoPlayVideo.setOnCheckedChangeListener((buttonView, isChecked) -> preferences.putBooleanPref("VidAutoPlay", isChecked));
        // Each toggle is saved and also logged as an item event named setting_notification_on or
        // setting_notification_off.
        mSwitchNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.putBooleanPref("Nottiation", isChecked);
            OfflineSignalStore.logItemEvent(requireContext(), "setting_notification_" + (isChecked ? "on" : "off"));
        });
        mSwitchMoveToTrash.setChecked(preferences.getBooleanPref("MoveToTrash"));
        mSwitchMoveToTrash.setOnCheckedChangeListener((buttonView, isChecked) -> preferences.putBooleanPref("MoveToTrash", isChecked));

        // The method returns null rather than the view it was given.
        return null;
    }

    // open web page
    public final void openWebPage(String title, String url) {
        // The web fragment is added on top of R.id.root, not swapped in, so this settings screen
        // stays underneath. Back then pops it by its back-stack name. Nothing is shown if
        // MainActivity.instance is null.
        Fragment fragment = WebFragment.newInstance(title, url, "Main");
        MainActivity activity = MainActivity.instance;
        if (activity != null) {
            // A Slide transition targeted at R.id.mainLL becomes the new fragment's enter
            // transition.
            Transition callback = new Slide();
            callback.addTarget(R.id.mainLL);
            fragment.setEnterTransition(callback);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.root, fragment, null);
            ft.addToBackStack(fragment.getClass().getSimpleName());
            ft.commit();
        }
    }

    /**
     * Logs the SettingScreen event only when the fragment is both visible and marked user-visible.
     * This avoids a log when it resumes hidden, for example behind another page.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (isVisible() && getUserVisibleHint()) {
            OfflineSignalStore.logItemEvent(requireContext(), "SettingScreen");
        }
    }

    /**
     * One ButterKnife handler for all clickable rows, switched on the view id. Some cases return
     * early when isRapidClick or the network check fails; the network check is called with true.
     */
    @OnClick({R.id.mIvBack, R.id.mLLDarkMode, R.id.mLLReviewFeedback, R.id.mLLShareApp, R.id.mLLPolicy, R.id.mBtnCheckUpdate, R.id.mLLRateUs, R.id.mLLHelpInstruction, R.id.mCardRemoveAds, R.id.mLLLanguages, R.id.mLLOpeningScr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack: {
                // Back first closes an open language dialog and consumes the press. Only when no
                // dialog is showing does it forward the press to MainActivity.
                Dialog languageDialog = LanguageDialog.mDialog;
                boolean isDialogShowing = languageDialog != null && languageDialog.isShowing();
                if (isDialogShowing) {
                    LanguageDialog.dismissDialog();
                } else {
                    if(MainActivity.instance!=null){
                        MainActivity.instance.onBackPressed();
                    }
                }
                break;
            }
            // Starts the purchase flow only if initViews has already created the BillingManager.
            case R.id.mCardRemoveAds: {
                if (billingManager != null) {
                    billingManager.launchPurchaseFlow();
                }
                break;
            }
            // The currently stored opening screen is passed to the bottom sheet under the "scr"
            // argument.
            case R.id.mLLOpeningScr: {
                TextView titleView = mTvDefOpenScr;
                String mOpeningScreen = preferences.getStringPref("openScreen");
                // The default-opening-screen label is handed to the dialog through a static field
                // rather than its arguments.
                OpeningScreenDialog.titleView = titleView;
                OpeningScreenDialog mBottomSheetOpeningScreen = new OpeningScreenDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("scr", mOpeningScreen);
                mBottomSheetOpeningScreen.setArguments(bundle);  // Setting the arguments
                mBottomSheetOpeningScreen.show(getChildFragmentManager(), ""); // Show
                break;
            }
            case R.id.mLLLanguages: {
                try {
                    // The selection callback is empty, so nothing in this fragment reacts when a
                    // language is picked from here.
                    LanguageDialog.show(requireContext(), preferences.getStringPref("languageToLoad"), false, new LanguageDialog.LanguageSelectListener() {
                        @Override
                        public void onLanguageChanged(boolean languageChanged) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.mLLHelpInstruction: {
                // The help, policy and feedback rows share one pattern: ignore rapid repeat taps,
                // require a network connection, then open a titled web page.
                if (UiUtils.isRapidClick() || !UiUtils.isNetworkAvailable(requireContext(), true))
                    return;
                String title = getResources().getString(R.string.help_instructions);
                String url = "https://faq.example/home";
                openWebPage(title, url);
                break;
            }
            case R.id.mLLPolicy: {
                if (UiUtils.isRapidClick() || !UiUtils.isNetworkAvailable(requireContext(), true))
                    return;
                String title = getResources().getString(R.string.privacy_policy);
                String url = "https://privacy.example/home";
                openWebPage(title, url);
                break;
            }
            // Rating checks only for a network connection and has no rapid-click guard. The dialog
            // is given the hosting activity and a null second argument.
            case R.id.mLLRateUs: {
                if (!UiUtils.isNetworkAvailable(requireContext(), true)) return;
                final RateDialog rateAppDialog = new RateDialog(getActivity(), null);
                rateAppDialog.show(getChildFragmentManager(), null);
                break;
            }
            case R.id.mLLReviewFeedback: {
                if (UiUtils.isRapidClick() || !UiUtils.isNetworkAvailable(requireContext(), true))
                    return;
                String title = getResources().getString(R.string.feedback_suggestions);
                String url = "https://feedback.example/form";
                openWebPage(title, url);
                break;
            }
            // Builds a plain-text share whose body is the share description, a blank line, and the
            // share_url resource followed by the package name. Any failure is printed and shown as
            // a short toast.
            case R.id.mLLShareApp: {
                if (UiUtils.isRapidClick())
                    return;
                try {
                    Intent txtintent = new Intent(android.content.Intent.ACTION_SEND);
                    txtintent.setType("text/plain");
                    txtintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    txtintent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_desc) + "\n\n" + Uri.parse(getString(R.string.share_url) + "gallery.album.photos.photogallery.photovault.galleryx"));
                    startActivity(Intent.createChooser(txtintent, getResources().getString(R.string.share_app)));
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showSimpleToast(requireContext(), "Something Went Wrong.");
                }
                break;
            }
            // Tries the store app's market scheme first. If nothing resolves it, the thrown
            // ActivityNotFoundException moves control to the web store page as a fallback.
            case R.id.mBtnCheckUpdate: {
                if (getContext() == null) {
                    return;
                }
                if (!UiUtils.isNetworkAvailable(requireContext(), true)) {
                    return;
                }
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=gallery.album.photos.photogallery.photovault.galleryx"));
                    if (goToMarket.resolveActivity(requireContext().getPackageManager()) != null) {
                        startActivity(goToMarket);
                    } else {
                        // Throwing here sends an unresolved market intent into the same catch path
                        // as a real launch failure.
                        throw new ActivityNotFoundException();
                    }
                } catch (ActivityNotFoundException e) {
                    try {
                        // The web page is opened only if some activity resolves it. Otherwise the
                        // tap quietly does nothing, and any other exception is printed.
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=gallery.album.photos.photogallery.photovault.galleryx"));
                        if (goToMarket.resolveActivity(requireContext().getPackageManager()) != null) {
                            startActivity(goToMarket);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
