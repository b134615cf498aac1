package app.compat;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Sets the app-wide night mode: 1 is light (MODE_NIGHT_NO), 2 is dark (MODE_NIGHT_YES).
 */
public final class NightModeDelegate {

    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
