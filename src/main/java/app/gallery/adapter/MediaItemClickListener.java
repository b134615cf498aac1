/*
 * Handles a tap on one media cell of a MediaSectionAdapter. In selection mode, it toggles the
 * cell's adapter position in selectedIds and rebinds the cell. It then asks AlbumsMediaActivity to
 * refresh its select-all icons and rebinds the cell's section header so the header text can
 * change. Otherwise, after a 500 ms rapid-click check, it takes one of two paths. Normally it
 * hands the flat index to a MediaClickAdCallback built around the holder's pick helper and passes
 * that callback to AdManager. When the activity was started to pick an image, a video or anything,
 * it instead returns the item's URI as the result.
 */
package app.gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.ads.AdConfigManager;
import config.AppConfig;
import app.gallery.model.MediaItem;
import app.util.UiUtils;

import com.android.helpers.ad.AdManager;
import com.android.helpers.model.Plans;
import com.android.wegallery.AlbumsMediaActivity;

import java.io.File;

public final class MediaItemClickListener implements View.OnClickListener {
    public final MediaSectionAdapter adapter;
    /**
     * Adapter position of the cell with header rows counted; this is the value stored in
     * selectedIds.
     */
    public final int position;
    public final MediaItem item;
    public final MediaSectionAdapter.MediaViewHolder holder;
    /**
     * Position counted over items only, without header rows, as received in flatPosition.
     */
    public final int index;

    public MediaItemClickListener(MediaSectionAdapter adapter, int adapterPosition, MediaItem item, MediaSectionAdapter.MediaViewHolder holder, int flatPosition) {
        this.adapter = adapter;
        this.position = adapterPosition;
        this.item = item;
        this.holder = holder;
        this.index = flatPosition;
    }

    @Override
    public final void onClick(View v) {
        if (MediaSectionAdapter.selectionMode) {
            try {
                if (adapter.selectedIds.contains(position)) {
                    adapter.selectedIds.remove(position);
                } else {
                    adapter.selectedIds.add(position);
                }
                adapter.notifyItemChanged(position);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (AlbumsMediaActivity.instance != null) {
                AlbumsMediaActivity.instance.updateSelectAllIcons();
            }
            // position of the item's section header: one row per earlier header plus the items of earlier sections
            int headerPosition = -1;
            // item.folderId serves as the section index. Example: with sections of 3 and 2 items
            // and folderId 1, the first pass raises headerPosition to 0 and then adds 3 to reach
            // 3. The second pass raises it to 4 and stops, and row 4 is the second header, after
            // header 0 and items 1 to 3. A folderId of 0 gives row 0.
            int sectionIndex = 0;
            while (true) {
                headerPosition++;
                if (sectionIndex >= item.folderId) {
                    break;
                }
                if (adapter.sections.get(sectionIndex).items != null) {
                    headerPosition = adapter.sections.get(sectionIndex).items.size() + headerPosition;
                }
                sectionIndex++;
            }
            adapter.notifyItemChanged(headerPosition);
        } else {
            if (!UiUtils.isRapidClickWithin(500)) {
                if (!AlbumsMediaActivity.pickImageIntent && !AlbumsMediaActivity.pickVideoIntent && !AlbumsMediaActivity.pickAnyIntent) {
                    MediaSectionAdapter.PickResultHelper clickHandler = holder.pickHelper;
                    int transitionId = adapter.transitionId;
                    int flatPosition = index;
                    // The click-ad request is used only when plan mode is set and not "old" and
                    // the album-media plan's adOn is "click"; that path then returns. Every other
                    // case goes through checkSessionCounter with the same kind of callback.
                    if (!UiUtils.isNullOrBlank(AppConfig.planMode) && !AppConfig.planMode.equalsIgnoreCase("old")) {
                        Plans plans = AppConfig.albumMediaPlan;
                        if (plans != null && !UiUtils.isNullOrBlank(plans.getAdOn()) && AppConfig.albumMediaPlan.getAdOn().equalsIgnoreCase("click")) {
                            Context context = adapter.context;
                            AdManager.requestAdIfAllowed(context, AdConfigManager.getSecondAdId(context), new MediaClickAdCallback(clickHandler, flatPosition),
                                    "album_media_click_ad", "albumMediaClick", "AlbumMedia");
                            return;
                        }
                    }
                    Context context = adapter.context;
                    AdManager.checkSessionCounter(context, AdConfigManager.getSecondAdId(context), new MediaClickAdCallback(clickHandler, flatPosition),
                            "AlbumPhoto", "AlbumPhoto", "AlbumMedia");
                } else {
                    TextUtils.isEmpty(new StringBuilder(" getDataPath> ").append(item.dataPath).toString());
                    TextUtils.isEmpty(" mUri> " + item.getUri());
                    // Here mediaType is a string; "3" returns the item's own URI, and any other
                    // value returns a file URI built from dataPath.
                    if (item.mediaType.equalsIgnoreCase("3")) {
                        holder.pickHelper.setResultAndFinish(item.getUri());
                    } else {
                        holder.pickHelper.setResultAndFinish(Uri.fromFile(new File(item.dataPath)));
                    }
                }
            }
        }
    }

}
