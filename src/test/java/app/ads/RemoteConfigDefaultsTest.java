package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The update check and what's-new values come from Remote Config, which answers with its defaults. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigDefaultsTest {
    @Test
    public void initAdsStoresTheDefaultsAndCallsBack() {
        Context context = RuntimeEnvironment.getApplication();
        final boolean[] loaded = {false};
        AdConfigManager.initialized = false;
        AdConfigManager.initAds(context, () -> loaded[0] = true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loaded[0]);
        assertTrue(AdConfigManager.initialized);
        PrefsHelper prefs = new PrefsHelper(context);
        // what's-new and update values: the defaults (none given, so blank / off)
        assertEquals("", prefs.readString("whats_new_msg"));
        assertEquals("", prefs.readString("update_features"));
        assertFalse(prefs.readBoolean("useInAppUpdate"));
        // a blank number is not stored, so the update check keeps its own default
        assertEquals(-1, prefs.readInt("current_live_app_version"));
        // blank timers and limits fall back to the code's defaults
        assertEquals(60, prefs.readInt("first_ad_timer"));
        assertEquals(2, prefs.readInt("session_max_ad"));
        assertFalse(prefs.readBoolean("show_ads"));
    }
}
