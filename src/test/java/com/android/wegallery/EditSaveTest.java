package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaStandIn;
import com.android.views.seekbar.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adapters.TabPagerAdapter;

import app.dialogs.DiscardDialog;
import app.draw.AdjustPanelClickListener;
import app.draw.DrawToolbar;
import app.draw.FilterPanel;
import app.draw.Formats;
import app.util.ColorPalette;
import app.util.UiUtils;
import app.videoplayer.TextEditorDialogFragment;
import com.xiaopo.flying.sticker.Sticker;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import nortarex.FilterFactory;
import render.FilterRenderer;

/** The editor as the viewer opens it (ACTION_EDIT with IMG_PATH): saving and backing out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStandIn.Scanner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditSaveTest {
    /**
     * Passed by open() as both the intent's data and IMG_PATH; save() checks that the output lands
     * in the same folder.
     */
    private File source;

    @Before
    public void setUp() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        source = new File(dir, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // 0xFF808080 gives a red channel of 0x80, which the pixel checks later expect wherever
            // the edit left the photo untouched.
            Bitmap grey = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            grey.eraseColor(0xFF808080);
            grey.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStandIn.install();
        // These EditActivity statics outlive an activity instance, so each test starts with them
        // cleared.
        EditActivity.hasSavedEdit = false;
        EditActivity.isReEditing = false;
        // lastClickTime is set far back here and again before later taps, so each tap counts as a
        // fresh click rather than one that came too soon after the last.
        UiUtils.lastClickTime = -100000;
    }

    private EditActivity open() {
        Intent intent = new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.fromFile(source), "image/jpeg")
                .putExtra("IMG_PATH", source.getAbsolutePath());
        // setup() takes the activity through create, start and resume; the idle then runs whatever
        // those steps posted.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // What the image load hands over once Glide has decoded the file.
        EditActivity.applyBitmap(activity, BitmapFactory.decodeFile(source.getAbsolutePath()));
        return activity;
    }

    /** Taps Save and returns the image it inserts, checking that ShareActivity opens on it. */
    private Bitmap save(EditActivity activity) throws Exception {
        // The toolbar's Save; the discard test passes the discard sheet's button instead.
        return save(activity, activity.mTvSave);
    }

    private Bitmap save(EditActivity activity, View saveButton) throws Exception {
        UiUtils.lastClickTime = -100000;
        saveButton.performClick();
        // An empty task submitted to mIvCropThumb's executor and awaited lets the work already
        // queued there go ahead before the looper is advanced.
        activity.mIvCropThumb.executor.submit(() -> { }).get();
        // With the looper paused, idleFor moves its clock 600 ms forward and runs everything due
        // within that span, including what starts ShareActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        try (Cursor c = activity.getContentResolver().query(started.getData(),
                new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0).matches("IMG_\\d{8}_\\d{6}\\.jpeg"));
            // The name must match IMG_ followed by eight digits, an underscore and six digits, so
            // it differs from photo.jpg; the source file is left as it was and the new one sits
            // beside it.
            assertEquals(source.getParent(), new File(c.getString(1)).getParent());
            return BitmapFactory.decodeFile(c.getString(1));
        }
    }

    @Test
    public void saveInsertsNewImageAndOpensShare() throws Exception {
        Bitmap saved = save(open());
        // With no edit, the saved image keeps the source's 200×100 size.
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
    }

    @Test
    public void squareCropOfWideImageSavesTheSquare() throws Exception {
        EditActivity activity = open();
        activity.mBtnCrop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 1:1 option: the largest square inside 200×100 is 100 on a side, which the size
        // checks below expect.
        activity.mLLChildMenus.findViewById(R.id.mLL1_1).performClick();
        UiUtils.lastClickTime = -100000;
        // The panel's own Save applies the crop to the editor's image before the toolbar Save
        // writes it out.
        activity.mLLChildMenus.findViewById(R.id.mIvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap saved = save(activity);
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
    }

    @Test
    public void flipMirrorsTheSavedImage() throws Exception {
        EditActivity activity = open();
        // Left half white, right half black; after a mirror, x 20 must read black (red 0) and x
        // 180 white (red 0xFF).
        Bitmap halves = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.WHITE);
        Canvas right = new Canvas(halves);
        right.clipRect(100, 0, 200, 100);
        right.drawColor(Color.BLACK);
        // Replaces the grey photo the editor loaded in open().
        EditActivity.applyBitmap(activity, halves);
        activity.mBtnCrop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.mLLChildMenus.findViewById(R.id.mLLFlip).performClick();
        // Two seconds of looper time let the flip's posted and delayed work finish before the
        // panel is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.mLLChildMenus.findViewById(R.id.mIvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap saved = save(activity);
        assertEquals(200, saved.getWidth());
        // The tolerance of 8 absorbs JPEG compression error at the sampled pixels.
        assertEquals(0, Color.red(saved.getPixel(20, 50)), 8);
        assertEquals(0xFF, Color.red(saved.getPixel(180, 50)), 8);
    }

    /** A white line drawn on the photo is kept by the draw panel's Save, which reopens the editor on it. */
    @Test
    public void drawnLineIsSavedThroughTheReopenedEditor() throws Exception {
        EditActivity activity = open();
        activity.mBtnDraw.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.mLLChildMenus.findViewById(R.id.mLLLine).performClick();
        ((IndicatorSeekBar) activity.mLLChildMenus.findViewById(R.id.mSeekbarSize)).setProgress(40);
        ((IndicatorSeekBar) activity.mLLChildMenus.findViewById(R.id.mSeekbarOpacity)).setProgress(90);
        shadowOf(Looper.getMainLooper()).idle();
        // Both sliders write into the brush state shared through DrawToolbar.instance.
        assertEquals(40, DrawToolbar.instance.brushState.size);
        assertEquals(90, DrawToolbar.instance.brushState.opacity);
        RecyclerView swatches = activity.mLLChildMenus.findViewById(R.id.recycler);
        // The swatch at adapter position 2 is the colour whiteInMiddleRow later looks for.
        swatches.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mLLItem).performClick();
        View canvas = activity.mDrawView.getDrawingView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // One stroke: down at x 20, then move and up at x 300, all at y 80 in the drawing
            // view's own coordinates.
            MotionEvent event = MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN ? 20 : 300, 80, 0);
            canvas.dispatchTouchEvent(event);
            event.recycle();
        }
        UiUtils.lastClickTime = -100000;
        activity.mLLChildMenus.findViewById(R.id.mIvSave).performClick();
        // This Save does not write a file; it starts a new EditActivity, which is picked up below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent reopen = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), reopen.getComponent().getClassName());
        EditActivity reopened = Robolectric.buildActivity(EditActivity.class, reopen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // currentBitmap is static, so the drawn image carries over to the new instance and is fed
        // in as the image load would.
        EditActivity.applyBitmap(reopened, EditActivity.currentBitmap);
        Bitmap saved = save(reopened);
        // More than half of the middle row must be white, so the line spans most of the width; the
        // corner at (5, 5) stays grey, so the line did not cover the photo.
        assertTrue(whiteInMiddleRow(saved) > saved.getWidth() / 2);
        assertEquals(0x80, Color.red(saved.getPixel(5, 5)), 8);
    }

    /** Text typed into a tapped sticker is saved over the photo by the text panel's Save. */
    @Test
    public void textStickerIsSavedOverThePhoto() throws Exception {
        EditActivity activity = open();
        activity.mBtnText.performClick();
        // Opening the text panel starts AsyncTasks; waiting for them and then idling delivers
        // their results on the main thread.
        MediaStandIn.waitForTasks();
        shadowOf(Looper.getMainLooper()).idle();
        // The bundled fonts are unpacked and listed for the font tab.
        assertTrue(new File(ColorPalette.customColors.get(0)).isFile());
        activity.mBtnAddText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the sticker opens the text editor; the typed text replaces "Click Me".
        Sticker sticker = activity.mStickerView.handlingSticker;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Tap at the sticker's centre, taken from its position plus half its size.
            MotionEvent event = MotionEvent.obtain(now, now, action, sticker.x + sticker.getWidth() / 2f, sticker.y + sticker.getHeight() / 2f, 0);
            activity.mStickerView.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        TextEditorDialogFragment editor = (TextEditorDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TextEditorDialogFragment.class.getName());
        editor.editText.setText("Hello");
        // A click on the editor's root ends editing; the assertion checks that the text has
        // reached Formats.currentTextSticker.
        editor.requireView().findViewById(R.id.text_editor_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", Formats.currentTextSticker.text);
        ViewPager tabs = activity.mLLChildMenus.findViewById(R.id.mViewPager);
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fonts = ((TabPagerAdapter) tabs.getAdapter()).getItem(1).requireView().findViewById(R.id.recycler);
        Typeface before = Formats.currentTextSticker.textPaint.getTypeface();
        // The font at position 1 of the second tab must install a new Typeface object on the
        // sticker's paint.
        fonts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mLLItem).performClick();
        Typeface chosen = Formats.currentTextSticker.textPaint.getTypeface();
        assertNotNull(chosen);
        assertNotSame(before, chosen);
        activity.mLLChildMenus.findViewById(R.id.mIvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap saved = save(activity);
        // The white text must leave at least one white pixel in the middle row, while the corner
        // stays grey.
        assertTrue(whiteInMiddleRow(saved) > 0);
        assertEquals(0x80, Color.red(saved.getPixel(5, 5)), 8);
    }

    /**
     * GPUImage renders on OpenGL, which Robolectric lacks, so the render itself is replaced by one
     * that records the chain it is given and answers a light image, as a brightness raise does.
     */
    @Test
    public void brightnessRaiseRendersThroughTheChainAndIsSaved() throws Exception {
        allowGles2();
        EditActivity activity = open();
        activity.mBtnAdjust.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final GPUImageFilter[] rendered = {null};
        // The panel's engine is replaced: setFilter only records the filter it gets, and the
        // render answers a white 200×100 frame.
        AdjustPanelClickListener.instance.filterEngine = new GPUImage(activity) {
            @Override
            public void setFilter(GPUImageFilter filter) {
                rendered[0] = filter;
            }

            @Override
            public Bitmap getBitmapWithFilterApplied() {
                return white(200, 100);
            }
        };
        activity.mLLChildMenus.findViewById(R.id.mLLBrightness).performClick();
        IndicatorSeekBar bar = activity.mLLChildMenus.findViewById(R.id.mSeekbar);
        // The listener is called directly with fromUser true at three quarters of the bar's
        // maximum, as a drag there would.
        bar.onProgressChanged(bar, bar.getMax() * 3 / 4, true);

        // The filter handed to the engine is a group, and it must hold exactly one filter for a
        // single brightness change.
        List<GPUImageFilter> chain = ((GPUImageFilterGroup) rendered[0]).getFilters();
        assertEquals(1, chain.size());
        // brightness is private, so it is read by reflection; 0.25 is the value expected for this
        // slider position.
        Field brightness = GPUImageBrightnessFilter.class.getDeclaredField("brightness");
        brightness.setAccessible(true);
        assertEquals(0.25f, brightness.getFloat(chain.get(0)), 0.001f);

        UiUtils.lastClickTime = -100000;
        activity.mLLChildMenus.findViewById(R.id.mIvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = save(activity);
        // The white render answer must reach the saved file, so its centre is near full red.
        assertTrue(Color.red(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)) > 0xF0);
    }

    /**
     * The first effect tap renders the chosen filter through a PixelBuffer and shows it over the photo at
     * the strength slider's opacity (full at first); Save on the panel keeps what is shown.
     */
    @Test
    @Config(shadows = RenderedFrame.class)
    public void effectTapRendersTheChosenFilterAndIsSaved() throws Exception {
        allowGles2();
        EditActivity activity = open();
        activity.mBtnFilter.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MediaStandIn.waitForTasks();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.mLLChildMenus.findViewById(R.id.mViewPager);
        // The filter panel has three tabs; tab 2 is the category whose first item is tapped.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView auto = ((FilterPanel.CategoryFilterFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(2))
                .requireView().findViewById(R.id.recycler);
        View bright = auto.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item);
        // types is static and shared by every RenderedFrame, so it is cleared before the tap it
        // checks.
        RenderedFrame.types.clear();
        bright.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FilterFactory.FilterType.FilterNBright, RenderedFrame.types.get(0));
        // The strength bar starts full, so the first tap shows the filter whole.
        assertEquals(1f, activity.mFilterView.getAlpha(), 0.01f);
        // A second tap opens the strength bar at 80, which lowers it.
        UiUtils.lastClickTime = -100000;
        bright.performClick();
        assertEquals(0.8f, activity.mFilterView.getAlpha(), 0.01f);

        UiUtils.lastClickTime = -100000;
        activity.mLLChildMenus.findViewById(R.id.mIvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The worked value for the check below: 0.8 × 255 + 0.2 × 128 ≈ 230, which is 0xE6.
        Bitmap saved = save(activity);
        // White at 0.8 over grey.
        assertEquals(0xE6, Color.red(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)), 8);
    }

    /** PixelBuffer renders on EGL, which Robolectric lacks: this frame records the filter asked for and answers white. */
    @Implements(PixelBuffer.class)
    public static class RenderedFrame {
        /**
         * Static so the test can read it: each PixelBuffer gets its own shadow instance.
         */
        static final List<FilterFactory.FilterType> types = new ArrayList<>();
        private int width;
        private int height;
        private GLSurfaceView.Renderer renderer;

        /**
         * Replaces the real constructor, so no EGL setup runs; only the size is kept for the frame
         * returned later.
         */
        @Implementation
        protected void __constructor__(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
        }

        @Implementation
        protected Bitmap getBitmap() {
            // Only FilterRenderer renderers carry a filterType, so other renderers are not
            // recorded.
            if (renderer instanceof FilterRenderer) types.add(((FilterRenderer) renderer).filterType);
            return white(width, height);
        }

        /**
         * Nothing was allocated, so there is nothing to release.
         */
        @Implementation
        protected void destroy() {
        }
    }

    /** What the replaced GL renders answer. */
    private static Bitmap white(int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        return frame;
    }

    /**
     * Counts middle-row pixels whose red channel is above 0xE0; the grey (0x80) and black photo
     * pixels never count.
     */
    private static int whiteInMiddleRow(Bitmap image) {
        int white = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            white += Color.red(image.getPixel(x, image.getHeight() / 2)) > 0xE0 ? 1 : 0;
        }
        return white;
    }

    private static void allowGles2() {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its high 16 bits, so 0x20000 reads as GL ES
        // 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
    }

    @Test
    public void backAfterAdjustEditAsksToDiscard() throws Exception {
        allowGles2();
        EditActivity activity = open();
        activity.mBtnAdjust.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.mLLChildMenus.findViewById(R.id.mLLBrightness).performClick();
        UiUtils.lastClickTime = -100000;
        // The brightness tap counts as an unsaved change, so Back shows a DiscardDialog instead of
        // closing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragments are scanned because the sheet is looked up by type; the last DiscardDialog
        // found is used.
        DiscardDialog sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscardDialog) sheet = (DiscardDialog) f;
        }
        // the sheet's Save saves the edit rather than discarding it
        save(activity, sheet.getDialog().findViewById(R.id.mBtnSave));
    }
}
