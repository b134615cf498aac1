/*
 * Click handler that forwards a tap to VMediaPagerActivity's onBackPressed, so the view acts like
 * the system back action.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.VMediaPagerActivity;

public final class BackClickListener implements View.OnClickListener {
    public final VMediaPagerActivity activity;

    public BackClickListener(VMediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
