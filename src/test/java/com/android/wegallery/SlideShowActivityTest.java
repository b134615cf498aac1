/*
 * Robolectric tests start SlideShowActivity from the static view-only list on MediaPagerActivity,
 * and VSlideShowActivity from the static file list on VFilesFragment, then inspect the slider each
 * activity builds. These inputs pass through static fields, so they must be set before
 * buildActivity, and viewOnly is reset afterwards. Each test stores its controller so tearDown can
 * pause, stop and destroy the activity once the test ends. The timing test waits in real time,
 * because the slider turns pages from its own timer thread and not only from the paused looper.
 */
package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import app.draw.AppPreferences;
import app.gallery.model.FileModel;
import app.gallery.model.MediaItem;
import com.android.fragment.VFilesFragment;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import slides.SliderItem;

/** Slideshows of a viewed item list and of a vault folder. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SlideShowActivityTest {
    /**
     * Stays null if a test fails before building an activity, which is why tearDown checks it.
     */
    private ActivityController<?> controller;

    /**
     * Only the path and mediaType are filled; these are the only fields the tests set.
     */
    private static MediaItem image(String path) {
        MediaItem item = new MediaItem();
        item.dataPath = path;
        item.mediaType = "1";
        return item;
    }

    private SlideShowActivity startGallerySlideShow() {
        // The three images give the slideshow a second page to advance to.
        MediaPagerActivity.viewOnly = true;
        MediaPagerActivity.viewOnlyList = new ArrayList<>();
        MediaPagerActivity.viewOnlyList.add(image("/sdcard/DCIM/a.jpg"));
        MediaPagerActivity.viewOnlyList.add(image("/sdcard/DCIM/b.jpg"));
        MediaPagerActivity.viewOnlyList.add(image("/sdcard/DCIM/c.jpg"));
        ActivityController<SlideShowActivity> c = Robolectric.buildActivity(SlideShowActivity.class).setup();
        controller = c;
        return c.get();
    }

    @After
    public void tearDown() {
        // viewOnly is static, so leaving it true would carry over into later tests in the same
        // JVM.
        MediaPagerActivity.viewOnly = false;
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void advancesToSecondImageAfterStoredInterval() throws Exception {
        // The interval is stored before the activity is built, so the slider starts with 1000 ms.
        new AppPreferences(RuntimeEnvironment.getApplication()).putLongPref("slideShowSpeed", 1000L);
        long start = System.currentTimeMillis();
        SlideShowActivity activity = startGallerySlideShow();
        assertEquals(0, activity.mDemoSlider.viewPager.getCurrentItem());

        // The slider's timer thread posts each turn to the main looper once the interval is over.
        while (activity.mDemoSlider.viewPager.getCurrentItem() == 0 && System.currentTimeMillis() - start < 5000) {
            // Sleeping lets real time pass for the slider's timer, and idling then runs the page
            // change it posted; the 5 s cap makes a stuck slider fail the assert below instead of
            // hanging the test.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.mDemoSlider.viewPager.getCurrentItem());
        // Checks that the turn did not come early: at least the stored 1000 ms passed between
        // before the build and the page change.
        assertTrue(System.currentTimeMillis() - start >= 1000);
    }

    @Test
    public void speedChangeIsStoredAndUsed() {
        SlideShowActivity activity = startGallerySlideShow();
        // The speed sheet opens as a fragment; once the looper is idled it is the only one, so it
        // sits at index 0.
        activity.findViewById(R.id.mTvDuration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SlideShowActivity.SpeedDialogFragment sheet = (SlideShowActivity.SpeedDialogFragment) activity
                .getSupportFragmentManager().getFragments().get(0);

        // No speed is stored first, so this starts from whatever a fresh test application reads.
        // One plus step followed by OK must then give 3000 ms, both in the preferences and on the
        // running slider.
        sheet.getView().findViewById(R.id.mIvPlus).performClick();
        sheet.getView().findViewById(R.id.mBtnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3000L, new AppPreferences(activity).getSlideShowSpeed());
        assertEquals(3000L, activity.mDemoSlider.duration);
    }

    @Test
    public void vaultSlideShowShowsTheFolderFiles() {
        ArrayList<FileModel> files = new ArrayList<>();
        // One video sits among two images so the test can show that only the images become slides,
        // kept in list order.
        String[][] rows = {{"one.jpg", "image/jpeg"}, {"clip.mp4", "video/mp4"}, {"two.png", "image/png"}};
        for (String[] row : rows) {
            FileModel file = new FileModel();
            file.fileName = row[0];
            file.fileMime = row[1];
            files.add(file);
        }
        VFilesFragment.mediaItems = files;
        // currentIndex is static, so it is set here rather than relying on the value an earlier
        // test left.
        VMediaPagerActivity.currentIndex = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VSlideShowActivity.class)
                .putExtra("parentPath", "/vault/My Vault/");
        ActivityController<VSlideShowActivity> c = Robolectric.buildActivity(VSlideShowActivity.class, intent).setup();
        controller = c;

        ArrayList<SliderItem> slides = c.get().mDemoSlider.sliderAdapter.slides;
        // Three files go in and two slides come out: clip.mp4, typed video/mp4, is left out.
        assertEquals(2, slides.size());
        assertEquals("/vault/My Vault/one.jpg", slides.get(0).getSource());
        assertEquals("/vault/My Vault/two.png", slides.get(1).getSource());
    }
}
