/*
 * Handles a click only by calling the rapid-click check and does not use the boolean it returns.
 */
package com.android.wegallery;

import android.view.View;

import app.util.UiUtils;

public final class ActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        UiUtils.isRapidClick();
    }
}
