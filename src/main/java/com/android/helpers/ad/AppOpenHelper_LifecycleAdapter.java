package com.android.helpers.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenHelper_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenHelper helper;

    public AppOpenHelper_LifecycleAdapter(AppOpenHelper appOpenHelper) {
        this.helper = appOpenHelper;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public final void a(Lifecycle.Event event, boolean cancelled, MethodCallsLogger logger) {
        boolean hasLastCall = logger != null;
        if (cancelled) {
            return;
        }
        // Forwards only ON_START, and is skipped when cancelled is true. With a logger, onStart
        // runs only if logger.e() returns true.
        if (event == Lifecycle.Event.ON_START && (!hasLastCall || logger.e())) {
            this.helper.onStart();
        }
    }
}
