package com.android.wegallery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.ads.AdConfigManager;
import app.util.LanguageDialog;
import app.util.StartDialog;

import com.android.providers.media.MediaStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Starts the app on Robolectric as a launcher does (README: mvn -B test -Dtest=LaunchApp). It registers the
 * MediaStore stand-in, grants the permissions a user grants, starts the manifest's launcher activity, lets the
 * splash hand over, answers the first-run language and start dialogs as a user taps them, and saves what each
 * window shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    public static final String[] USER_GRANTS = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.POST_NOTIFICATIONS"};

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshStart();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        save(splash.getWindow().getDecorView(), "splash.png");
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        Dialog language = ShadowDialog.getLatestDialog();
        if (language != null && language.isShowing()) {
            save(language.getWindow().getDecorView(), "language.png");
            language.findViewById(R.id.mBtnSelect).performClick();
            idle(1);
            Dialog start = ShadowDialog.getLatestDialog();
            save(start.getWindow().getDecorView(), "start.png");
            start.findViewById(R.id.mBtnStart).performClick();
            idle(5);
        }
        save(main.getWindow().getDecorView(), "main.png");
    }

    /**
     * What a launcher's new process and a user's grants give: no statics left by an earlier start in this JVM, the
     * MediaStore stand-in registered, the runtime permissions granted.
     */
    public static void freshStart() {
        MainActivity.isCreated = false;
        SplashActivity.splashShown = false;
        LanguageDialog.mDialog = null;
        LanguageDialog.languageSelected = null;
        AdConfigManager.adPrefs = null;
        StartDialog.dialog = null;
        MediaStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(USER_GRANTS);
    }

    /** Starts the activity the intent names and runs its main looper for five seconds. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(5);
        return activity;
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens", name);
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        assertTrue(out.length() > 0);
        System.out.println("screen: " + out.getAbsolutePath() + " " + view.getWidth() + "x" + view.getHeight());
    }
}
