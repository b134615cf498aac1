/*
 * Checks a returning user's cold start from the launcher intent. The @Before clears statics
 * through LaunchApp.freshStart and stores isOldUSer. The test starts the splash and then starts
 * its recorded next activity by hand, because Robolectric records activity starts rather than
 * performing them. It then inspects the MainFragment in R.id.root through its public viewPager and
 * bottomNavigationView fields.
 */
package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.fragment.AlbumsFragment;
import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.fragment.ToolsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/** A returning user's launch: splash, then MainActivity with MainFragment's pager of three pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void returningUser() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.freshStart();
        // commit() writes synchronously, so the flag is already stored when the test body starts
        // the splash.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isOldUSer", true).commit();
    }

    @Test
    public void launchShowsMainFragmentWithThreePages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = (SplashActivity) LaunchApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Checking the target class before the cast gives a clear failure if the splash routes to
        // another activity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = (MainActivity) LaunchApp.start(next);

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.root);
        assertTrue(shown instanceof MainFragment);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((MainFragment) shown).viewPager.getAdapter();
        // Pages are checked by index 0 to 2, so a reordered pager must keep these types in place,
        // and both the page count and the menu size must stay at 3.
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof GalleryFragment);
        assertTrue(pages.getItem(1) instanceof AlbumsFragment);
        assertTrue(pages.getItem(2) instanceof ToolsFragment);
        assertEquals(3, ((MainFragment) shown).bottomNavigationView.getMenu().size());
    }
}
