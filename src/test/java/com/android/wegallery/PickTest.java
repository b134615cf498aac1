/*
 * Simulates another app's GET_CONTENT request for an image. A small file is written into the DCIM
 * Camera folder, and MainActivity is started with the request as a returning user. The test then
 * opens the Camera album through AlbumsFragment and feeds the album screen's answer back with
 * receiveResult. Finally it reads what MainActivity set as its own result and checks that it is
 * finishing.
 */
package com.android.wegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.gallery.model.Directory;

import com.android.fragment.AlbumsFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Another app asks for an image with GET_CONTENT; the item picked in an album goes back to it. */
@RunWith(RobolectricTestRunner.class)
public class PickTest {
    @Test
    public void getContentReturnsThePickedItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/beach.jpg");
        photo.getParentFile().mkdirs();
        // Four bytes are enough for the file to exist, and the length read back through the
        // content URI can then be matched exactly.
        try (FileOutputStream os = new FileOutputStream(photo)) {
            os.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        LaunchApp.freshStart();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isOldUSer", true).commit();
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").setClass(app, MainActivity.class);
        MainActivity main = (MainActivity) LaunchApp.start(request);
        // An ACTION_GET_CONTENT intent with an image type is expected to set both static pick
        // flags.
        assertTrue(MainActivity.isAnyPick && MainActivity.isGetImage);

        // A tap on the Camera album opens it for request 2; the album screen answers with the tapped item.
        AlbumsFragment.openAlbum(AlbumsFragment.instance, 0, new Directory(photo.getParent(), photo.getPath(), "Camera"));
        // Robolectric does not run the album activity, so the recorded request is answered by hand
        // with the file's URI.
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, album.requestCode);
        assertTrue(album.intent.getBooleanExtra("get_image_intent", false));
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        // a content URI of the app's provider, which the caller reads through the granted permission
        assertEquals("content", result.getData().getScheme());
        // Reading the returned URI through the content resolver shows that it serves the same four
        // bytes.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(result.getData())) {
            assertEquals(4, in.readAllBytes().length);
        }
        assertEquals("image/jpeg", result.getType());
        // Flags form a bitmask, so the read-grant bit is tested with &.
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(main.isFinishing());
    }
}
