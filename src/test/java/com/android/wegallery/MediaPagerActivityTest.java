/*
 * Tests MediaPagerActivity against a list of real PNG files written under the emulated external
 * storage. item() creates each file and its MediaItem, open() hands the list to the activity
 * through statics and builds it, and tap() clicks a view by id. The looper is paused, so every
 * step that posts work is followed by an explicit idle before its result is asserted. Each test
 * drives one viewer action and reads the outcome from shadows, the favourites database or the file
 * system. tearDown destroys the activity.
 */
package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.providers.media.MediaStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import app.dialogs.DetailsDialog;
import app.dialogs.GalleryDeleteSheet;
import app.dialogs.SetAsDialog;
import app.draw.FavouritesDatabase;
import app.gallery.model.MediaItem;
import app.util.UiUtils;
import app.videoplayer.ImagePageFragment;
import app.videoplayer.VideoPlayFragment2;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/** The full-screen viewer, opened from an album's contents as AlbumsMediaActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaStandIn.Scanner.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
@LooperMode(LooperMode.Mode.PAUSED)
public class MediaPagerActivityTest {
    // item() and open() share this list. Ids are numbered from its size, and this same object
    // becomes AlbumsMediaActivity.allMediaItems, so items must be created before open().
    private final ArrayList<MediaItem> items = new ArrayList<>();
    private ActivityController<MediaPagerActivity> controller;

    // Writes a 40 by 30 PNG so the file exists with a real length. mediaId is the 1-based
    // position, so the third item gets "3". dateAddedSec is in seconds and is stored as both
    // dateAdded and dateModified.
    private MediaItem item(String name, String type, long dateAddedSec) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaItem item = new MediaItem();
        item.dataPath = file.getAbsolutePath();
        item.mediaType = type;
        item.mediaId = String.valueOf(items.size() + 1);
        item.size = file.length();
        item.dateAdded = dateAddedSec;
        item.dateModified = dateAddedSec;
        items.add(item);
        return item;
    }

    private MediaPagerActivity open(int tapped) {
        // The activity takes its list and start position from these statics, so they must be set
        // before buildActivity. Screen index 1 is the albums page in MainFragment's pager, and
        // resetCount carries the tapped position.
        MainFragment.currentScreenIndex = 1;
        GalleryFragment.resetCount = tapped;
        AlbumsMediaActivity.allMediaItems = items;
        MediaStandIn.install();
        controller = Robolectric.buildActivity(MediaPagerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void tap(MediaPagerActivity activity, int id) {
        // Clearing the debounce time lets a second tap right after the first, as in the favourite
        // toggle, go through.
        UiUtils.lastClickTime = 0;
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // viewOnly is static and would otherwise keep whatever an earlier test in this JVM left,
        // so each test resets it.
        MediaPagerActivity.viewOnly = false;
    }

    @After
    public void tearDown() {
        // controller is still null if a test failed before open(), hence the check.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void opensAtTappedItemAndSwipeShowsNext() throws Exception {
        item("a.png", "1", 1_700_000_000L);
        item("b.png", "1", 1_700_000_100L);
        item("c.png", "1", 1_700_000_200L);
        MediaPagerActivity activity = open(1);

        // open(1) opens on the second of three items, so the pager starts at index 1 rather than
        // 0.
        assertEquals(1, activity.viewPager.getCurrentItem());
        // instantiateItem gives the page fragment for that position. Here it is an
        // ImagePageFragment, as for every type "1" item in these tests.
        Fragment page = (Fragment) activity.pagerAdapter.instantiateItem(activity.viewPager, 1);
        assertEquals(items.get(1).dataPath, ((ImagePageFragment) page).imagePath);

        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The swipe updates resetCount to the new position, 2 here, as well as the current media.
        assertEquals(2, GalleryFragment.resetCount);
        assertEquals(items.get(2).dataPath, activity.getCurrentMedia().dataPath);
    }

    @Test
    public void editOpensTheEditorOnTheShownPhoto() throws Exception {
        item("a.png", "1", 1_700_000_000L);
        item("b.png", "1", 1_700_000_100L);
        MediaPagerActivity activity = open(1);

        tap(activity, R.id.mIvEdit);
        // Robolectric records the editor start instead of running it, so its intent is read back
        // with its action and IMG_PATH extra.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(items.get(1).dataPath, edit.getStringExtra("IMG_PATH"));
    }

    @Test
    public void favouriteToggleAddsThenRemovesTheRow() throws Exception {
        item("fav.png", "1", 1_700_000_000L);
        MediaPagerActivity activity = open(0);
        FavouritesDatabase db = new FavouritesDatabase(activity);

        // Two taps on the same view must flip the state. The second tap passes only because tap()
        // clears lastClickTime.
        tap(activity, R.id.mIvFav);
        assertTrue(db.isFavourite(items.get(0).dataPath));
        tap(activity, R.id.mIvFav);
        assertFalse(db.isFavourite(items.get(0).dataPath));
    }

    @Test
    public void setAsWallpaperHandsTheBitmapToWallpaperManager() throws Exception {
        item("wall.png", "1", 1_700_000_000L);
        MediaPagerActivity activity = open(0);

        // The permission grant and an executor that runs AsyncTask work inline let the wallpaper
        // job finish within the following idle.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.SET_WALLPAPER);
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The listener is called directly with a null view. The test expects this to add a
        // SetAsDialog to the activity's fragments.
        new app.listeners.DialogOpenClickListener(activity).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        SetAsDialog dialog = (SetAsDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SetAsDialog).findFirst().get();
        dialog.getView().findViewById(R.id.mBtnSet).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow keeps the bitmap last set for the system flag, so a non-null result shows the
        // set call was made.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // the "Set as wallpaper" progress closes once the wallpaper is set
        assertNull(app.util.UiUtils.progressDialog);
    }

    @Test
    public void detailsShowTheImageSizeAndDate() throws Exception {
        MediaItem shown = item("details.png", "1", 1_700_000_000L);
        MediaPagerActivity activity = open(0);

        new app.listeners.MediaPagerDialogClickListener(activity).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        DetailsDialog dialog = (DetailsDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DetailsDialog).findFirst().get();

        String size = ((TextView) dialog.getView().findViewById(R.id.mTvSize)).getText().toString();
        // The text is compared with formatSize's own output for the file length, so the check does
        // not depend on the units it chooses.
        assertEquals(app.util.ExifUtils.ExifFormatter.formatSize(activity, shown.size), size);
        String date = ((TextView) dialog.getView().findViewById(R.id.mTvDate)).getText().toString();
        // dateAdded is in seconds, so 1_700_000_000 becomes 1_700_000_000_000 ms. The expected
        // day/month/year uses the default time zone and MONTH plus one, because Calendar months
        // start at 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(1_700_000_000_000L);
        // Only the start is compared, so any time shown after the date is ignored. The date string
        // serves as the failure message.
        assertTrue(date, date.startsWith(String.format("%02d/%02d/%d", calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))));
    }

    @Test
    public void deleteFromViewerRemovesTheFileAndShowsTheNextItem() throws Exception {
        item("d1.png", "1", 1_700_000_000L);
        item("d2.png", "1", 1_700_000_100L);
        MediaPagerActivity activity = open(0);
        File deleted = new File(items.get(0).dataPath);

        tap(activity, R.id.mIvDelete);
        GalleryDeleteSheet sheet = (GalleryDeleteSheet) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GalleryDeleteSheet).findFirst().get();
        sheet.getView().findViewById(R.id.mBtnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete passes through a consent step, which MediaStandIn.consent answers as granted.
        // The file is gone only after the following idle.
        MediaStandIn.consent(activity, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(deleted.exists());
        // After the first of two items is deleted, the viewer is expected to show d2.png.
        assertTrue(activity.getCurrentMedia().dataPath.endsWith("d2.png"));
    }

    @Test
    public void videoPagePreparesAnExoPlayerForTheVideo() throws Exception {
        MediaItem video = item("clip.mp4", "3", 1_700_000_000L);
        MediaPagerActivity activity = open(0);

        // Type "3" makes page 0 a VideoPlayFragment2. Its ExoPlayer must exist and hold the file
        // path, parsed as a URI, as its current media item.
        VideoPlayFragment2 page = (VideoPlayFragment2) activity.pagerAdapter.instantiateItem(activity.viewPager, 0);
        assertNotNull(page.exoPlayer);
        assertEquals(android.net.Uri.parse(video.dataPath),
                page.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }
}
