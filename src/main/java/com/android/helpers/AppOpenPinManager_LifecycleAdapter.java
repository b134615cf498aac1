/*
 * Forwards process lifecycle events to an AppOpenPinManager: callMethods ignores the ON_ANY pass
 * and calls onStart only for ON_START, after the logger approves the call named onStart.
 */
package com.android.helpers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenPinManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenPinManager pinManager;

    public AppOpenPinManager_LifecycleAdapter(AppOpenPinManager appOpenPinManager) {
        this.pinManager = appOpenPinManager;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // A null logger means every ON_START is forwarded without asking for approval.
        boolean hasLastCall = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START && (!hasLastCall || logger.approveCall("onStart", 1))) {
            this.pinManager.onStart();
        }
    }
}
