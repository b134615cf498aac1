package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.helpers.ad.AppOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash reads the ad flags that Remote Config left in the preferences, then goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {
    @Test
    public void splashReadsTheAdFlagsAndOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.freshStart();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("show_ads", true)
                .putBoolean("show_splash", true).putBoolean("show_resume", false).putString("Admob_Splash", "splash-unit").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppOpenHelper.adEnabled);
        assertTrue(AppOpenHelper.splashEnabled);
        assertFalse(AppOpenHelper.resumeEnabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Opened again in the same process, the splash goes on to the main screen once more.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
