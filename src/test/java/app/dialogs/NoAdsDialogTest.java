/*
 * Opens MediaPagerActivity over one real 40×30 PNG, calls closeAfterSwipeBackAd so the NoAdsDialog
 * offer appears, and takes the offer as the last fragment added. One test taps remove-ads. It
 * checks that the purchase flow filled the helper's purchases while the removeAds preference stays
 * false, the offer closes and the viewer stays open. The other test recreates the activity first,
 * then checks that dismissing the restored offer finishes the viewer.
 */
package app.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.providers.media.MediaStandIn;
import com.android.wegallery.AlbumsMediaActivity;
import com.android.wegallery.MediaPagerActivity;
import com.android.wegallery.ShadowGifInfoHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.gallery.model.MediaItem;

/** The remove-ads offer shown after the viewer's swipe-back ad runs the purchase flow; unpaid, ads stay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaStandIn.Scanner.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class NoAdsDialogTest {
    // Kept so the rotation test can recreate the same activity after openViewer.
    private ActivityController<MediaPagerActivity> controller;

    private MediaPagerActivity openViewer() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, "a.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real encoded image file, so the viewer has a picture it can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaItem item = new MediaItem();
        item.dataPath = file.getAbsolutePath();
        item.mediaType = "1";
        item.mediaId = "1";
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(item);
        // Static fields keep their values across tests in one process, so they are set here before
        // each launch.
        MainFragment.currentScreenIndex = 1;
        GalleryFragment.resetCount = 0;
        AlbumsMediaActivity.allMediaItems = items;
        MediaStandIn.install();
        // setup runs create, start, post-create, resume and visible; the idle after it runs any
        // work that was posted.
        controller = Robolectric.buildActivity(MediaPagerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle that follows lets the offer's fragment transaction finish before offer looks it
        // up.
        MediaPagerActivity.closeAfterSwipeBackAd(controller.get(), true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static NoAdsDialog offer(MediaPagerActivity viewer) {
        // Takes the last fragment in the manager, so the cast works only while the offer is the
        // most recently added fragment.
        return (NoAdsDialog) viewer.getSupportFragmentManager().getFragments().get(viewer.getSupportFragmentManager().getFragments().size() - 1);
    }

    @Test
    public void removeAdOfferRunsThePurchaseFlowAndStaysUnpaid() throws Exception {
        MediaPagerActivity viewer = openViewer();
        NoAdsDialog offer = offer(viewer);
        offer.removeAdButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(viewer.getSharedPreferences(viewer.getPackageName(), Context.MODE_PRIVATE).getBoolean("removeAds", false));
        assertFalse(offer.isAdded());
        // the offer's button clears the flag, so closing it does not leave the viewer
        assertFalse(viewer.isFinishing());
        assertTrue(viewer.dialogHelper.purchases != null && !viewer.dialogHelper.purchases.isEmpty());
    }

    @Test
    public void theOfferOutlivesARotationAndClosingItStillLeavesTheViewer() throws Exception {
        openViewer();
        // Recreating the activity restores the dialog fragment from saved state, so offer returns
        // the new instance attached to the new activity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPagerActivity viewer = controller.get();
        offer(viewer).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Plain dismissal does not go through the remove-ads button, so the flag stays set and the
        // viewer finishes.
        assertTrue(viewer.isFinishing());
    }
}
