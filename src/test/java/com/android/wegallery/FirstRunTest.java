/*
 * Walks MainActivity's first launch after freshStart with no isOldUSer stored. Each dialog is
 * taken from ShadowDialog.getLatestDialog and its button is clicked as a user would. The main
 * looper is then idled for a second so the next dialog or fragment appears. prefs is read live, so
 * each assertion sees what the taps committed.
 */
package com.android.wegallery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/** A first run goes language dialog, then start dialog, then the main screen, and stores isOldUSer. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Test
    public void firstRunGoesLanguageStartMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.freshStart();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        MainActivity main = (MainActivity) LaunchApp.start(new Intent(app, MainActivity.class));

        Dialog language = ShadowDialog.getLatestDialog();
        assertTrue(language.isShowing());
        language.findViewById(R.id.mBtnSelect).performClick();
        LaunchApp.idle(1);
        assertTrue(prefs.getBoolean("isLangDlgSeen", false));
        // getLatestDialog returns the newest dialog, so assertNotSame proves the start dialog is a
        // new one and not the language dialog still showing.
        Dialog start = ShadowDialog.getLatestDialog();
        assertNotSame(language, start);
        assertTrue(start.isShowing());
        // Until Start is tapped, R.id.root holds nothing and isOldUSer is still false, so the main
        // screen waits on the second dialog.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.root));
        assertFalse(prefs.getBoolean("isOldUSer", false));

        start.findViewById(R.id.mBtnStart).performClick();
        LaunchApp.idle(1);
        assertTrue(prefs.getBoolean("isOldUSer", false));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.root) instanceof MainFragment);
    }
}
