/*
 * Robolectric tests open ShareActivity with an ACTION_VIEW intent whose data is an image content
 * Uri. Each test clicks one of its WhatsApp, share or home buttons. It then checks what the
 * activity started, what it showed in a toast, or whether it is finishing. open() builds a fresh
 * activity for every test and drains the paused main looper, so work posted during setup has run
 * before any click. Whether WhatsApp is present depends only on the shadow package manager: one
 * test installs a package named com.whatsapp and the other does not.
 */
package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import app.util.UiUtils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/** The share screen the editor opens with the saved image's content Uri. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareActivityTest {
    /**
     * The same Uri is the intent data and the value every sent intent must carry as EXTRA_STREAM.
     */
    private final Uri image = Uri.parse("content://media/external/images/media/7");

    private ShareActivity open() {
        // lastClickTime is static and outlives a single test, so it is reset here to keep an
        // earlier test's click time from affecting this test's first click.
        UiUtils.lastClickTime = -100000;
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(Intent.ACTION_VIEW).setData(image)).setup().get();
        // In PAUSED looper mode, tasks posted during setup wait until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void whatsAppButtonSendsImageToWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package with this name in Robolectric's package manager is what makes
        // WhatsApp count as installed; without it, the not-installed path in the next test runs.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        ShareActivity activity = open();
        activity.mIvWApp.performClick();
        // ButterKnife re-enables clicks from the main looper after each one.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns the first intent started since setup, or null if nothing
        // was launched.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void whatsAppMissingSaysNotInstalledAndSendsNothing() {
        ShareActivity activity = open();
        activity.mIvWApp.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast uses a custom view, so its text is read from the mTvText view inside it.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.mTvText);
        assertEquals(activity.getString(R.string.whatsapp_not_installed), text.getText().toString());
    }

    @Test
    public void shareButtonStartsChooserWithImage() {
        ShareActivity activity = open();
        activity.mIvShare.performClick();
        // ButterKnife re-enables clicks from the main looper after each one.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, so the image Uri is checked
        // one level down.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeLeavesShareScreen() {
        ShareActivity activity = open();
        activity.mIvHome.performClick();
        // ButterKnife re-enables clicks from the main looper after each one.
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing turns true once finish() has been called, which is how leaving the screen
        // shows up here.
        assertTrue(activity.isFinishing());
    }
}
