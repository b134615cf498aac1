/*
 * Checks that tapping the discard button in a shown DiscardDialog calls the callback's onDiscard
 * exactly once. The dialog is shown over a resumed FragmentActivity that uses the app theme. The
 * main looper is idled so the dialog exists before its button is looked up.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import gallery.album.photos.photogallery.photovault.galleryx.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiscardDialogTest {

    @Test
    public void discardTapReachesCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        activity.setTheme(R.style.AppTheme);
        // A one-element array lets the anonymous callback raise a count that the test can read
        // afterwards.
        final int[] calls = {0};
        DiscardDialog dialog = new DiscardDialog();
        dialog.callback = new DiscardDialog.DiscardCallback() {
            @Override
            public void onDiscard() {
                calls[0]++;
            }

            @Override
            public void onSave() {
            }
        };
        dialog.show(activity.getSupportFragmentManager(), "discard");
        ShadowLooper.idleMainLooper();

        dialog.getDialog().findViewById(R.id.mBtnDiscard).performClick();
        assertEquals(1, calls[0]);
    }
}
