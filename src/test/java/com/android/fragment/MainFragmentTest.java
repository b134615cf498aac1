/*
 * Launches MainActivity as a returning user and checks that taps on the bottom navigation move
 * MainFragment's ViewPager: tools goes to page 2, which also updates currentScreenIndex and checks
 * menu item 2, and albums then goes to page 1.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.wegallery.LaunchApp;
import com.android.wegallery.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/** A tap on the bottom navigation shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    @Test
    public void navigationTapShowsItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.freshStart();
        // The isOldUSer flag is stored after freshStart() and before the launch, so MainActivity
        // reads it when it is created.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isOldUSer", true).commit();
        MainActivity main = (MainActivity) LaunchApp.start(new Intent(app, MainActivity.class));
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.root);
        // The pager starts on page 0 before any tap.
        assertEquals(0, fragment.viewPager.getCurrentItem());

        fragment.bottomNavigationView.findViewById(R.id.navigation_tools).performClick();
        LaunchApp.idle(1);
        assertEquals(2, fragment.viewPager.getCurrentItem());
        assertEquals(2, MainFragment.currentScreenIndex);
        assertTrue(fragment.bottomNavigationView.getMenu().getItem(2).isChecked());

        fragment.bottomNavigationView.findViewById(R.id.navigation_albums).performClick();
        LaunchApp.idle(1);
        assertEquals(1, fragment.viewPager.getCurrentItem());
    }
}
