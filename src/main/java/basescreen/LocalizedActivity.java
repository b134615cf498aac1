/*
 * Base screen that keeps app-wide settings in static fields of App. attachBaseContext wraps the
 * context in the stored language. onCreate reloads App.database, copies a few stored values into
 * App statics, applies locale and theme, then inflates the subclass layout and calls initViews,
 * with no view binding.
 */
package basescreen;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.wegallery.App;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.Locale;

import app.compat.HostActivity;
import app.compat.NightModeDelegate;
import app.draw.AppPreferences;
import app.util.UiUtils;

public abstract class LocalizedActivity extends HostActivity {

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    public final void attachBaseContext(Context base) {
        Context wrapped = base;
        try {
            // attachBaseContext runs before onCreate, so App.database is created here only if
            // absent; onCreate then replaces it with one bound to the activity.
            if (App.database == null) {
                App.database = new AppPreferences(base);
            }
            wrapped = UiUtils.wrapWithLocale(base, App.database.getStringPref("languageToLoad"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            App.database = new AppPreferences(this);
            App.database.getIntPrefOr("aFailedCnt", 0);
            App app = App.instance;
            App.isDarkTheme = App.database.getBooleanPref("wasLastFailed");
            // The stored language code goes to App.launchSource only while isLangDlgSeen is false.
            if (!App.database.getBooleanPref("isLangDlgSeen")) {
                App.launchSource = App.database.getLanguageCode();
            }

            try {
                Locale myLocale = new Locale(App.database.getStringPref("languageToLoad"));
                UiUtils.setAppLocale(myLocale, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String themeMode = App.database.getStringPrefOr("Light", "Light");
            if (themeMode.equalsIgnoreCase("Dark")) {
                NightModeDelegate.setNightMode(2);
                setTheme(R.style.AppNightTheme);
            } else {
                NightModeDelegate.setNightMode(1);
                setTheme(R.style.AppTheme);
            }

            super.onCreate(savedInstanceState);


            setContentView(getLayoutResId());
            initViews();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
