package com.android.helpers.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenHelper_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenHelper helper;

    public AppOpenHelper_LifecycleAdapter(AppOpenHelper appOpenHelper) {
        this.helper = appOpenHelper;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLastCall = logger != null;
        if (onAny) {
            return;
        }
        // Forwards only ON_START, and is skipped for the ON_ANY pass. With a logger, onStart
        // runs only if the logger approves the call.
        if (event == Lifecycle.Event.ON_START && (!hasLastCall || logger.approveCall("onStart", 1))) {
            this.helper.onStart();
        }
    }
}
