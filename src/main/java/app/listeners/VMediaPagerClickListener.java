/*
 * Click handler that asks the vault pager to show its slideshow ad and then closes the more-menu.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.VMediaPagerActivity;

public final class VMediaPagerClickListener implements View.OnClickListener {
    public final VMediaPagerActivity activity;

    public VMediaPagerClickListener(VMediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showSlideShowAd();
        this.activity.dismissMoreMenu();
    }
}
