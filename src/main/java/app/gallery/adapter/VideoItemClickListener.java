/*
 * Handles a tap on a video cell. In selection mode it toggles the cell's adapter position in the
 * adapter's selection set, then refreshes the cell, the media fragment's selection title and the
 * section header row. Otherwise, after a rapid-click guard with a 1000 ms window, it either
 * returns the video's URI to a picking caller or opens the media pager at the flat index, possibly
 * behind an ad.
 */
package app.gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.ads.AdConfigManager;
import app.util.UiUtils;
import app.videoplayer.MediaFragment;
import config.AppConfig;
import com.android.helpers.ad.AdManager;
import com.android.wegallery.MainActivity;

import app.gallery.model.MediaItem;

public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoGridAdapter adapter;
    public final MediaItem item;
    public final int position;
    public final VideoGridAdapter.VideoViewHolder holder;
    public final int index;

    public VideoItemClickListener(VideoGridAdapter adapter, int position, MediaItem item, VideoGridAdapter.VideoViewHolder holder, int index) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (VideoGridAdapter.selectMode.booleanValue()) {
            try {
                // The selection key is the adapter position, header rows included, which is the
                // value onBindItemViewHolder checks.
                if (this.adapter.selectedPositions.contains(this.position)) {
                    this.adapter.selectedPositions.remove(this.position);
                } else {
                    this.adapter.selectedPositions.add(this.position);
                }
                this.adapter.notifyItemChanged(this.position);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (MediaFragment.getInstance() != null) {
                MediaFragment.getInstance().updateSelectionTitle();
            }
            final int folderId = this.item.folderId;
            int scrolPosition;
            int i;
            // Finds the header row of the section at folderId: each earlier section counts one
            // header plus its items. Sizes 4 and 2 with folderId 1 give -1, then 0, 4 and finally
            // 5. An empty section list leaves -1 and skips the refresh.
            if (this.adapter.items != null && !this.adapter.items.isEmpty()) {
                scrolPosition = -1;
                for (i = 0; i < folderId; ++i) {
                    ++scrolPosition;
                    if (this.adapter.items.get(i).items == null) continue;
                    scrolPosition += this.adapter.items.get(i).items.size();
                }
                // adapter position of the item's section header
                ++scrolPosition;
            } else {
                scrolPosition = -1;
            }

            if (scrolPosition > -1) this.adapter.notifyItemChanged(scrolPosition);

        } else if (!UiUtils.isRapidClickWithin(1000L)) {
            if (MainActivity.isAnyPick) {
                final Uri uri = this.item.getUri();
                MainActivity activity = MainActivity.instance;
                if (activity != null) {
                    activity.finishWithUri(uri);
                }
            } else {
                // The holder's launcher is the adapter's ActivityLauncher, assigned in
                // VideoViewHolder, so the cast holds for holders this adapter creates.
                VideoGridAdapter.ActivityLauncher launcher = (VideoGridAdapter.ActivityLauncher) this.holder.itemLauncher;
                Context context = launcher.getAdapter().context;
                boolean pagerShown = false;

                // The ad path needs planMode set and not "old", and the recent plan's adOn equal
                // to "click". Opening the pager is then left to PagerAfterAdCallback, and
                // pagerShown keeps this method from starting it as well.
                if (!UiUtils.isNullOrBlank(AppConfig.planMode) && !AppConfig.planMode.equalsIgnoreCase("old")) {
                    if (!(AppConfig.recentPlan == null || UiUtils.isNullOrBlank(AppConfig.recentPlan.getAdOn()) || !AppConfig.recentPlan.getAdOn().equalsIgnoreCase("click"))) {
                        AdManager.requestAdIfAllowed(context,
                                AdConfigManager.getSecondAdId(context),
                                new PagerAfterAdCallback(launcher, index),
                                "recent_click_ad",
                                "RecentVideoClick", "Recent");
                        pagerShown = true;
                    }
                }

                if (!pagerShown) {
                    VideoGridAdapter.startPager(launcher.getAdapter(), index);
                }
            }
        }
    }
}
