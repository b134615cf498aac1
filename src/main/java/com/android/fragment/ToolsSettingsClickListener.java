/*
 * Opens settings through the static MainActivity.instance handle and ignores the click when that
 * handle is null.
 */
package com.android.fragment;

import android.view.View;

import com.android.wegallery.MainActivity;

public final class ToolsSettingsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MainActivity activity = MainActivity.instance;
        if (activity != null) {
            activity.showSettingsFragment();
        }
    }
}
