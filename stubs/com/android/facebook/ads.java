package com.android.facebook;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's resume hook that MainActivity.onResume calls; the SDK is not served,
 * so there is nothing to resume and it answers null.
 */
public final class ads {
    public static Object get(Activity activity) {
        return null;
    }
}
