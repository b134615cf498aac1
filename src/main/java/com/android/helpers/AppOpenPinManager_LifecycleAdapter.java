package com.android.helpers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenPinManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenPinManager pinManager;

    public AppOpenPinManager_LifecycleAdapter(AppOpenPinManager appOpenPinManager) {
        this.pinManager = appOpenPinManager;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public final void a(Lifecycle.Event event, boolean cancelled, MethodCallsLogger logger) {
        boolean hasLastCall = logger != null;
        if (cancelled) {
            return;
        }
        if (event == Lifecycle.Event.ON_START && (!hasLastCall || logger.e())) {
            this.pinManager.onStart();
        }
    }
}
