/*
 * Base screen for edge-to-edge activities. The final onCreate picks night mode from the stored
 * theme value and applies FullScreenTheme whatever that value is. It lets content draw behind the
 * system bars with a transparent status bar, then inflates the subclass layout, binds it with
 * ButterKnife and calls initViews. Two slide helpers move a view by its own height without
 * changing its enabled state.
 */
package basescreen;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;

import butterknife.ButterKnife;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.compat.NightModeDelegate;
import app.core.CoreActivity;
import app.draw.AppPreferences;
import androidx.core.view.WindowCompat;

public abstract class FullScreenActivity extends CoreActivity {

    public AppPreferences preferences;

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = new AppPreferences(this);

        // Only a case-insensitive "Dark" under the key "Light" sets night mode 2, anything else
        // sets 1; here the theme resource does not depend on it.
        String themeMode = preferences.getStringPrefOr("Light", "Light");
        if (themeMode.equalsIgnoreCase("Dark")) {
            NightModeDelegate.setNightMode(2);
        } else {
            NightModeDelegate.setNightMode(1);
        }

        setTheme(R.style.FullScreenTheme);

        Window window = getWindow();
        // API 30 and later use the new decor-fits call; WindowCompat applies the legacy flags on older ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        }

        Window myWindow = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For API 30+ (Android 11+)
            myWindow.setDecorFitsSystemWindows(false);
        } else {
            // For API below 30
            // Adjust flags for full-screen mode
            myWindow.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Set the status bar color and hide transparent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent flag and setting a transparent color lets the window draw the
        // status bar background itself, fully see-through.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initViews();

    }

    public void slideUpShow(View v) {
        v.setVisibility(View.VISIBLE);
        // Slides in from one height below, e.g. from +150 to 0 for a 150 px view.
        TranslateAnimation anim = new TranslateAnimation(0, 0, v.getHeight(), 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    public void slideDownHide(View v) {

        // After sliding out, the view stays VISIBLE and keeps its touch area; fillAfter only keeps
        // it drawn at the offset.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, v.getHeight());
        anim.setDuration(300);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }
}
