package com.android.helpers;

import com.android.helpers.ad.AppOpenHelper;
import com.android.wegallery.App;

/**
 * The app-open ad manager App creates at start: AppOpenHelper under the name App uses, so that its
 * own AppOpenPinManager_LifecycleAdapter forwards ON_START to AppOpenHelper.onStart.
 */
public class AppOpenPinManager extends AppOpenHelper {
    public AppOpenPinManager(App app) {
        super(app);
    }
}
