/*
 * Handles a tap on a photo cell. In selection mode it toggles the cell in the adapter's selection
 * set, then refreshes the cell, the selection title and the section header. Otherwise, after a
 * rapid-click guard, it either returns the photo to a picking caller or opens it, possibly routing
 * through an ad request first.
 */
package app.gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.ads.AdConfigManager;
import app.util.ContentFileProvider;
import app.util.UiUtils;
import app.videoplayer.PhotoGridFragment;
import config.AppConfig;
import com.android.helpers.ad.AdManager;
import com.android.wegallery.MainActivity;

import java.io.File;

import app.gallery.model.MediaItem;

public final class PhotoItemClickListener implements View.OnClickListener {
    public final PhotoSectionAdapter adapter;
    public final int position;
    public final MediaItem item;
    public final PhotoSectionAdapter.PhotoViewHolder holder;
    public final int index;

    public PhotoItemClickListener(PhotoSectionAdapter adapter, int position, MediaItem item, PhotoSectionAdapter.PhotoViewHolder holder, int index) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (PhotoSectionAdapter.selectionMode) {
            try {
                // The key here is the adapter position, which counts header rows, not the flat
                // photo index held in index.
                if (this.adapter.selectedIds.contains(this.position)) {
                    this.adapter.selectedIds.remove(this.position);
                } else {
                    this.adapter.selectedIds.add(this.position);
                }
                this.adapter.notifyItemChanged(this.position);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (PhotoGridFragment.getInstance() != null) {
                PhotoGridFragment.getInstance().updateSelectionTitle();
            }
            // folderId is treated as the section index, and it must lie inside the section list or
            // the header refresh is skipped.
            if (this.adapter.sections != null && this.item.folderId >= 0 && this.item.folderId < this.adapter.sections.size()) {
                // Each earlier section adds one header row plus its items. With sections of 2 and
                // 3 items and folderId 1, n goes from -1 to 0, then 2, then 3, which is the header
                // row of the second section.
                int n = -1;
                for (int i = 0; i < this.item.folderId; ++i) {
                    ++n;
                    if (this.adapter.sections.get(i).items == null) continue;
                    n += this.adapter.sections.get(i).items.size();
                }
                // adapter position of the item's section header
                ++n;
                this.adapter.notifyItemChanged(n);
            }
        } else {
            if (UiUtils.isRapidClick()) {
                return;
            }
            // In pick mode the file path is wrapped as a content URI and handed to the main
            // activity to finish with. Nothing happens if that activity instance is gone.
            if (MainActivity.isAnyPick) {
                final Uri fromFile = ContentFileProvider.toContentUri(this.adapter.context, new File(this.item.dataPath));
                MainActivity activity = MainActivity.instance;
                if (activity != null) {
                    activity.finishWithUri(fromFile);
                }
            } else {
                PhotoSectionAdapter.PhotoClickHandler handler = (PhotoSectionAdapter.PhotoClickHandler) this.holder.clickHandler;
                Context context = this.adapter.context;
                boolean handled = false;

                // An ad is requested only when planMode is set and not "old" and the recent plan's
                // adOn is "click". The click is then left to PhotoAdCallback, which holds the
                // handler, view and index.
                if (!UiUtils.isNullOrBlank(AppConfig.planMode) && !AppConfig.planMode.equalsIgnoreCase("old")) {
                    if (!(AppConfig.recentPlan == null || UiUtils.isNullOrBlank(AppConfig.recentPlan.getAdOn()) || !AppConfig.recentPlan.getAdOn().equalsIgnoreCase("click"))) {
                        AdManager.requestAdIfAllowed(context,
                                AdConfigManager.getSecondAdId(context),
                                new PhotoAdCallback(handler, view, index),
                                "recent_click_ad",
                                "RecentPhotoClick", "Recent");
                        handled = true;
                    }
                }

                if (!handled) {
                    handler.onPhotoClick(view, index);
                }
            }
        }
    }
}
