/*
 * Drives the rating-to-feedback path on a returning user's MainActivity. The test wires the rate
 * sheet to the activity's listener, rates two stars and finds the feedback sheet that the rate
 * button added. It then checks the send button with a short text and with a longer one. After each
 * click it runs the main looper for a second through LaunchApp.idle, so posted fragment work lands
 * before the assertions.
 */
package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/** Two stars on the rate sheet open the feedback sheet; under 10 characters is refused, longer sends the mail. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void shortFeedbackRefusedLongerSendsMail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.freshStart();
        // The isOldUSer flag makes this a returning user's start, so the first-run dialogs checked
        // in FirstRunTest are not in the way.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isOldUSer", true).commit();
        MainActivity main = (MainActivity) LaunchApp.start(new Intent(app, MainActivity.class));

        MainActivity.RateSheet rate = new MainActivity.RateSheet();
        // The listener sits in a static field and is set here before show(), so the rate button's
        // click reaches main's listener.
        MainActivity.RateSheet.rateListenerRef = main.rateListener;
        rate.show(main.getSupportFragmentManager(), "rate");
        LaunchApp.idle(1);
        // ratingBar is static too. A rating of 2 is set on it directly before the rate button is
        // clicked.
        MainActivity.RateSheet.ratingBar.setRating(2);
        rate.getView().findViewById(R.id.lib_rate_button).performClick();
        LaunchApp.idle(1);
        MainActivity.FeedbackSheet sheet = null;
        // The feedback sheet is reached only through main's fragments. If none was added, sheet
        // stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainActivity.FeedbackSheet) sheet = (MainActivity.FeedbackSheet) f;
        }
        TextInputEditText input = sheet.getView().findViewById(R.id.mEdtFeedback);
        View send = sheet.getView().findViewById(R.id.mLLsendFeedback);

        // " too short " has 11 characters, but 9 without its outer spaces, so the expected refusal
        // relies on the length being counted without them.
        input.setText(" too short ");
        send.performClick();
        LaunchApp.idle(1);
        // With no activity started and the sheet still added, the short text was refused.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(sheet.isAdded());

        input.setText("Please add a dark theme");
        send.performClick();
        LaunchApp.idle(1);
        // The request code, action, target package and text extra are all checked, and the sheet
        // is expected to be dismissed after the send.
        ShadowActivity.IntentForResult mail = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(555, mail.requestCode);
        assertEquals(Intent.ACTION_SEND, mail.intent.getAction());
        assertEquals("com.google.android.gm", mail.intent.getPackage());
        assertTrue(mail.intent.getStringExtra(Intent.EXTRA_TEXT).contains("Please add a dark theme"));
        assertFalse(sheet.isAdded());
    }
}
