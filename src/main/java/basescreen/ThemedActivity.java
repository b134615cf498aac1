/*
 * Startup matching BaseActivity's, without its view helpers. attachBaseContext wraps the context
 * in the stored language. The final onCreate applies locale and light or dark theme before
 * super.onCreate, inflates the subclass layout, binds it with ButterKnife and calls initViews.
 * Receivers added to the list are unregistered from LocalBroadcastManager in onDestroy.
 */
package basescreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.Locale;

import app.ads.PrefsHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.compat.NightModeDelegate;
import app.core.CoreActivity;
import app.draw.AppPreferences;
import app.util.UiUtils;

public abstract class ThemedActivity extends CoreActivity {

    public ArrayList<BroadcastReceiver> receivers;
    public AppPreferences preferences;
    public PrefsHelper tracker;

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        preferences = new AppPreferences(this);
        tracker = new PrefsHelper(this);

        try {
            Locale myLocale = new Locale(preferences.getStringPref("languageToLoad"));
            UiUtils.setAppLocale(myLocale, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a case-insensitive "Dark" picks night mode 2 and AppNightTheme; any other value
        // picks mode 1 and AppTheme.
        String themeMode = preferences.getStringPrefOr("Light", "Light");

        if (themeMode.equalsIgnoreCase("Dark")) {
            NightModeDelegate.setNightMode(2);
            setTheme(R.style.AppNightTheme);
        } else {
            NightModeDelegate.setNightMode(1);
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);

        receivers = new ArrayList<>();
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    public final void attachBaseContext(Context base) {
        Context wrapped = base;
        try {
            if (preferences == null) {
                preferences = new AppPreferences(base);
            }
            wrapped = UiUtils.wrapWithLocale(base, preferences.getStringPref("languageToLoad"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onDestroy() {

        // Non-null receivers are removed and unregistered, and k steps back because each removal
        // shifts the next entry into slot k; null entries stay.
        for (int k = 0; k < receivers.size(); k++) {
            BroadcastReceiver receiver = receivers.get(k);
            if (receiver != null) {
                receivers.remove(receiver);
                k--;
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }

        }

        super.onDestroy();
    }

}
