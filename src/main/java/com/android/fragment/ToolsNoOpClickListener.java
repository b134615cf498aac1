/*
 * Click listener that ignores every click; ToolsFragment sets it on its main layout.
 */
package com.android.fragment;

import android.view.View;

public final class ToolsNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // No-op
    }
}
