/*
 * Static slots for one shared instance, its ad callback and an AppOpenHelper.
 */
package com.android.helpers.ad;

public final class AdListenerHolder {
    public static AdListenerHolder instance;
    public static AppOpenHelper appOpenHelper;

    public AdManager.AdCallback listener;
}
