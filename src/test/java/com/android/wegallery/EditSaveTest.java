package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.android.providers.media.MediaStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.dialogs.DiscardDialog;
import app.util.UiUtils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/** The editor as the viewer opens it (ACTION_EDIT with IMG_PATH): saving and backing out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaStandIn.Scanner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditSaveTest {
    private File source;

    @Before
    public void setUp() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        source = new File(dir, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStandIn.install();
        EditActivity.hasSavedEdit = false;
        EditActivity.isReEditing = false;
        UiUtils.lastClickTime = -100000;
    }

    private EditActivity open() {
        Intent intent = new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.fromFile(source), "image/jpeg")
                .putExtra("IMG_PATH", source.getAbsolutePath());
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // What the image load hands over once Glide has decoded the file.
        EditActivity.applyBitmap(activity, BitmapFactory.decodeFile(source.getAbsolutePath()));
        return activity;
    }

    @Test
    public void saveInsertsNewImageAndOpensShare() throws Exception {
        EditActivity activity = open();
        activity.mTvSave.performClick();
        activity.mIvCropThumb.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        try (Cursor c = activity.getContentResolver().query(started.getData(),
                new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0).matches("IMG_\\d{8}_\\d{6}\\.jpeg"));
            Bitmap saved = BitmapFactory.decodeFile(c.getString(1));
            assertEquals(200, saved.getWidth());
            assertEquals(100, saved.getHeight());
            assertEquals(source.getParent(), new File(c.getString(1)).getParent());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterAdjustEditAsksToDiscard() {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        EditActivity activity = open();
        activity.mBtnAdjust.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.mLLChildMenus.findViewById(R.id.mLLBrightness).performClick();
        UiUtils.lastClickTime = -100000;
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        boolean shown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof DiscardDialog;
        }
        assertTrue(shown);
    }
}
