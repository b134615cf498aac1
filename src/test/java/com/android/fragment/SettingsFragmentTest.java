/*
 * Robolectric tests of SettingsFragment, reached as the app reaches it: openSettings resets
 * statics, clears AppCompat's static list of activity delegates, installs MediaStandIn, grants
 * permissions, marks a returning user, starts MainActivity, calls showSettingsFragment and takes
 * the fragment from R.id.root. Tests click settings rows and check stored preferences, card
 * visibility and the intents returned by lastStarted(). Choices that restart the app are followed
 * through SplashActivity into a new MainActivity. noPurchase clears the test purchase and the
 * verifier key after each test, so a purchase set up in one test cannot reach the next.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.providers.media.MediaStandIn;
import com.android.wegallery.LaunchApp;
import com.android.wegallery.MainActivity;
import com.android.wegallery.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;

import app.rating.RateDialog;
import app.security.PurchaseVerifier;
import app.util.LanguageDialog;
import app.util.UiUtils;
import app.videoplayer.OpeningScreenDialog;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/** The settings screen's jobs, opened from the main screen as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private Application app;
    private SharedPreferences prefs;
    private MainActivity main;
    private SettingsFragment settings;

    @Before
    public void openSettings() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Static flags outlive a test in the shared JVM, so they are put back to the values a new
        // process would start with.
        MainActivity.isCreated = false;
        SplashActivity.splashShown = false;
        UiUtils.lastClickTime = 0; // a fresh process has no earlier tap
        // Activities left by earlier tests would be recreated by a night-mode change
        ((java.util.Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        MediaStandIn.install();
        shadowOf(app).grantPermissions(LaunchApp.USER_GRANTS);
        // The flag must be stored before startMain() so the activity treats the user as returning.
        prefs.edit().putBoolean("isOldUSer", true).commit();
        main = startMain();
        main.showSettingsFragment();
        // Idling lets the fragment transaction commit before findFragmentById reads R.id.root.
        idle(1);
        settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.root);
    }

    @After
    public void noPurchase() {
        BillingClient.setTestPurchase(null);
        PurchaseVerifier.publicKey = "";
    }

    /**
     * Advances the main looper by this many seconds of simulated time, running every posted or
     * delayed task that falls due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Drains the started-intent queue and returns the last intent, or null when none was started;
     * later calls see only intents started after this one.
     */
    private static Intent lastStarted(android.app.Activity activity) {
        Intent intent, last = null;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) last = intent;
        return last;
    }

    /**
     * isCreated is cleared before every build; idle(2) lets MainActivity's delayed startup work
     * run.
     */
    private static MainActivity startMain() {
        MainActivity.isCreated = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2);
        return activity;
    }

    @Test
    public void theStandaloneSettingsScreenClosesOnBack() {
        com.android.wegallery.BaseFrgActivity screen = Robolectric.buildActivity(com.android.wegallery.BaseFrgActivity.class).setup().get();
        idle(1);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void removeAdsUnpaidKeepsTheCard() {
        // No test purchase is set here, so the flow ends without storing removeAds and the card
        // stays visible.
        settings.mCardRemoveAds.performClick();
        idle(1);
        assertFalse(prefs.getBoolean("removeAds", false));
        assertEquals(View.VISIBLE, settings.mCardRemoveAds.getVisibility());
    }

    @Test
    public void removeAdsBoughtHidesTheCard() throws Exception {
        String json = "{\"productId\":\"gallery_remove_ads\",\"purchaseTime\":1700000000000,"
                + "\"purchaseToken\":\"token-1\",\"acknowledged\":false}";
        // A fresh RSA key pair is made each run; its public key goes into PurchaseVerifier as
        // Base64, and the purchase JSON is signed with SHA1withRSA using the private key.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        PurchaseVerifier.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes());
        BillingClient.setTestPurchase(new Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
        settings.mCardRemoveAds.performClick();
        idle(1);
        assertTrue(prefs.getBoolean("removeAds", false));
        // The purchaseTime from the JSON ends up stored under mSubscribedTime.
        assertEquals(1700000000000L, prefs.getLong("mSubscribedTime", 0));
        assertEquals(View.GONE, settings.mCardRemoveAds.getVisibility());
    }

    @Test
    public void darkModeStoresDarkAndRestartsInTheNightTheme() {
        // The dark switch stores "Dark" under the key "Light" and restarts through SplashActivity.
        settings.mSwitchDarkMode.performClick();
        idle(1);
        assertEquals("Dark", prefs.getString("Light", ""));
        Intent restart = lastStarted(main);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The splash is built from the restart intent; idle(3) lets it start its next activity,
        // which is then built with isCreated cleared.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        idle(3);
        Intent next = lastStarted(splash);
        MainActivity.isCreated = false;
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // BaseActivity picks AppNightTheme from the stored mode
        assertEquals("Dark", restarted.themeMode);
        // and the night colours keep its text readable: light text on a dark background
        float text = Color.luminance(new TextView(restarted).getCurrentTextColor());
        // The difference between the two luminances must exceed 0.5, for example text near 1.0 on
        // a background near 0.0.
        assertTrue(text - Color.luminance(restarted.getColor(R.color.background)) > 0.5f);
    }

    @Test
    public void shareAppSendsTheDescriptionAndTheStoreLink() {
        settings.getView().findViewById(R.id.mLLShareApp).performClick();
        idle(1);
        // The started intent is a chooser whose EXTRA_INTENT holds the send intent; its text is
        // share_desc, a blank line, then the store link ending in the package name.
        Intent send = lastStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_desc) + "\n\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void choosingALanguageStoresItAndRestarts() {
        settings.mLLLanguages.performClick();
        idle(1);
        RecyclerView list = LanguageDialog.mDialog.findViewById(R.id.mRecycler);
        int french = -1;
        // Finds the adapter position of the "fr" entry; it stays -1 if no entry has that code.
        for (int i = 0; i < LanguageDialog.languagesList.size(); i++) {
            if ("fr".equals(LanguageDialog.languagesList.get(i).code)) french = i;
        }
        list.measure(0, 0);
        // Measuring and laying out an 8000-pixel-tall list binds rows far down the list, so the
        // French row has a view holder.
        list.layout(0, 0, 1000, 8000);
        list.findViewHolderForAdapterPosition(french).itemView.findViewById(R.id.mLLmain).performClick();
        LanguageDialog.mDialog.findViewById(R.id.mBtnSelect).performClick();
        idle(1);
        assertEquals("fr", prefs.getString("languageToLoad", ""));
        Intent restart = lastStarted(main);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void openingScreenAlbumsOpensAlbumsOnTheNextStart() {
        settings.mLLOpeningScr.performClick();
        idle(1);
        // The opening-screen dialog is taken as the first child fragment of settings.
        OpeningScreenDialog dialog = (OpeningScreenDialog) settings.getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = dialog.dialog.findViewById(R.id.mRecycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Row 1 is stored under both openScreenIndex and showScreenIndex; a newly started
        // MainActivity then opens its pager on page 1.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.dialog.findViewById(R.id.mTvSelect).performClick();
        idle(1);
        assertEquals(1, prefs.getInt("openScreenIndex", -1));
        assertEquals(1, prefs.getInt("showScreenIndex", -1));
        MainActivity next = startMain();
        MainFragment mainFragment = (MainFragment) next.getSupportFragmentManager().findFragmentById(R.id.root);
        assertEquals(1, mainFragment.viewPager.getCurrentItem());
    }

    @Test
    public void autoplayAndTrashSwitchesStoreTheirState() {
        // Each switch click stores its state at once, with no idle needed.
        settings.mSwitchAutoPlayVideo.performClick();
        settings.mSwitchMoveToTrash.performClick();
        assertTrue(prefs.getBoolean("VidAutoPlay", false));
        assertTrue(prefs.getBoolean("MoveToTrash", false));
        settings.mSwitchMoveToTrash.performClick();
        // The default of true proves that false was actually stored by the second click.
        assertFalse(prefs.getBoolean("MoveToTrash", true));
    }

    @Test
    public void rateUsFiveStarsFallsBackToTheStorePage() throws InterruptedException {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registers an activity for the store intent so the rate flow can resolve it on the
        // device.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        UiUtils.lastClickTime = 0;
        settings.mLLRateUs.performClick();
        idle(1);
        RateDialog rate = null;
        for (Fragment f : settings.getChildFragmentManager().getFragments()) if (f instanceof RateDialog) rate = (RateDialog) f;
        assertNotNull(rate);
        rate.ratingBar.setRating(5f);
        rate.rateButton.performClick();
        Intent opened = null;
        // Polls up to 40 times, sleeping 100 ms and idling 1 s each round, until the store intent
        // has been started.
        for (int i = 0; i < 40 && opened == null; i++) {
            Thread.sleep(100);
            idle(1);
            opened = lastStarted(main);
        }
        assertNotNull(opened);
        assertEquals(market.getData(), opened.getData());
    }

    @Test
    public void eachWebEntryLoadsItsPage() {
        // Rows and pages are paired by index; each tap replaces R.id.root with a WebFragment whose
        // WebView loads the matching page.
        int[] rows = {R.id.mLLHelpInstruction, R.id.mLLPolicy, R.id.mLLReviewFeedback};
        String[] pages = {"https://faq.example/home", "https://privacy.example/home", "https://feedback.example/form"};
        for (int i = 0; i < rows.length; i++) {
            idle(1);
            UiUtils.lastClickTime = 0;
            settings.getView().findViewById(rows[i]).performClick();
            idle(1);
            WebFragment web = (WebFragment) main.getSupportFragmentManager().findFragmentById(R.id.root);
            assertEquals(pages[i], shadowOf(web.webview).getLastLoadedUrl());
        }
    }
}
