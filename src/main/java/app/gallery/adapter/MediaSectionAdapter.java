/*
 * Sectioned grid of gallery media. SectionAdapter supplies header and item rows from the
 * MediaSection list, and this class binds thumbnails through Glide, video durations and selection
 * state. Selection is a set of absolute adapter positions plus the static selectionMode flag
 * shared by every instance. Headers offer select all or deselect, and getSelectedItems maps stored
 * positions back to MediaItem objects by walking the sections. openPager puts the tapped position
 * into GalleryFragment.resetCount before it starts MediaPagerActivity, and PickResultHelper
 * returns a picked uri to AlbumsMediaActivity.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.fastscroll.FastScroller;
import app.gallery.model.MediaItem;
import section.MediaSection;
import section.SectionAdapter;

import com.android.fragment.GalleryFragment;
import com.android.views.SquareImageView;
import com.android.wegallery.AlbumsMediaActivity;
import com.android.wegallery.MediaPagerActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MediaSectionAdapter extends SectionAdapter {
    /**
     * Static, so entering or leaving selection mode affects every instance of this adapter.
     */
    public static Boolean selectionMode = Boolean.FALSE;
    public FastScroller callback;
    public ArrayList<String> pathList = new ArrayList<>();
    public Context context;
    /**
     * Fixed at 0 here, so transition names read 0_n.
     */
    public int transitionId;
    public List<MediaSection> sections;
    public final MediaSectionAdapter.PickResultHelper pickResult;
    /**
     * Absolute positions, headers included: binding tests absolutePosition against this set, and
     * getSelectedItems decodes each entry as a header-inclusive flat index.
     */
    public HashSet<Integer> selectedIds;

    public MediaSectionAdapter(Context context, List sections) {
        super(sections);
        this.context = context;
        this.transitionId = 0;
        this.sections = sections;
        this.pickResult = new MediaSectionAdapter.PickResultHelper();
        this.selectedIds = new HashSet<>();
        this.init();
    }

    /**
     * requireNonNull throws NullPointerException for a null adapter. The position travels through
     * the static GalleryFragment.resetCount, not an intent extra, and it is written before
     * startActivity.
     */
    public static void openPager(MediaSectionAdapter adapter, int position) {
        Objects.requireNonNull(adapter);
        GalleryFragment.resetCount = position;
        adapter.context.startActivity(new Intent(adapter.context, MediaPagerActivity.class));
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, or -1 for every row when there is no section list.
        return this.sections == null ? -1L : position;
    }


    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, Object item, int absolutePosition) {
        int current = 0;
        int counter;
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        MediaItem photoImage = (MediaItem) item;
        try {
            // Adds the sizes of all earlier sections, giving the item's index over all items with
            // headers excluded: with sections of 4 and 3 items, item 2 of section 1 gives 4 + 2 =
            // 6.
            counter = relativePosition + 0;
            while (current < section) {
                counter += this.sections.get(current).items.size();
                current++;
            }
            // mediaType "3" marks a video row, which shows the play badge and a duration. Other
            // rows hide the badge and clear the text so a recycled row keeps no old duration.
            if (photoImage.mediaType.equalsIgnoreCase("3")) {
                mediaViewHolder.playLayout.setVisibility(View.VISIBLE);
                this.formatDuration(photoImage.duration, photoImage.dataPath, mediaViewHolder.durationText);
            } else {
                mediaViewHolder.playLayout.setVisibility(View.GONE);
                mediaViewHolder.durationText.setText("");
            }
            Glide.with(this.context).load(photoImage.dataPath).listener(new ImageLoadListener2()).into(mediaViewHolder.photoView);
            // Built from transitionId and the header-free counter, for example 0_6 for the item
            // traced above.
            mediaViewHolder.photoView.setTransitionName(String.valueOf(this.transitionId) + "_" + String.valueOf(counter));
            // Outside selection mode the check box is hidden and the cell is set back to full
            // size, which resets recycled rows.
            if (selectionMode.booleanValue()) {
                mediaViewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                if (this.selectedIds.contains(absolutePosition)) {
                    mediaViewHolder.selectCheckBox.setChecked(true);
                    this.scaleItem(true, mediaViewHolder.itemLayout);
                } else {
                    mediaViewHolder.selectCheckBox.setChecked(false);
                    this.scaleItem(false, mediaViewHolder.itemLayout);
                }
            } else {
                this.scaleItem(false, mediaViewHolder.itemLayout);
                mediaViewHolder.selectCheckBox.setVisibility(View.GONE);
            }
            // The click listener gets both the absolute position (used for selection) and the
            // header-free counter.
            mediaViewHolder.photoView.setOnClickListener(new MediaItemClickListener(this, absolutePosition, photoImage, mediaViewHolder, counter));
            mediaViewHolder.photoView.setOnLongClickListener(new MediaLongClickListener(this, absolutePosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position, MediaSection sectionItem, int headerPosition) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        MediaSection mediaAlbum = (MediaSection) sectionItem;
        headerViewHolder.headerTitle.setText(mediaAlbum.title);
        if (selectionMode.booleanValue()) {
            headerViewHolder.selectAllText.setVisibility(View.VISIBLE);
            boolean allSelected = true;
            // Here position is a section index and is used to read that section's item list.
            List<MediaItem> items = this.sections.get(position).items;
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    // Each item's albumId is looked up in selectedIds. A null or empty item list
                    // leaves allSelected true, so the label reads deselect.
                    if (!this.selectedIds.contains(items.get(j).albumId)) {
                        allSelected = false;
                        break;
                    }
                }
            }
            if (allSelected) {
                headerViewHolder.selectAllText.setText(this.context.getResources().getString(R.string.deselect));
            } else {
               headerViewHolder.selectAllText.setText(this.context.getResources().getString(R.string.select_all));
            }
            // The listener gets the section index, the holder and the header's adapter position.
            headerViewHolder.selectAllText.setOnClickListener(new SelectAllClickListener(this, position, headerViewHolder, headerPosition));
        } else {
            headerViewHolder.selectAllText.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.list_item_photo, parent, false);
        return new MediaSectionAdapter.MediaViewHolder(inflate);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.grid_item_header, parent, false);
        return new MediaSectionAdapter.HeaderViewHolder(inflate);
    }


    /**
     * Turns each stored absolute position into its MediaItem by counting rows. Each section adds
     * one header row and then one row per item, starting from -1. With sections of 2 and 3 items,
     * rows are header 0, items 1 and 2, header 3, then items 4, 5 and 6; target 5 gives section 1,
     * item 1. Output order follows HashSet iteration, not position order.
     */
    public final ArrayList<MediaItem> getSelectedItems() {
        ArrayList<MediaItem> selectedItems = new ArrayList<>();
        for (Integer selectedId : this.selectedIds) {
            int target = selectedId;
            MediaItem item;
            // With a null or empty section list, each id adds a null entry.
            if (this.sections != null && !this.sections.isEmpty()) {
                // Flat positions count one header row before the items of each section
                int flatPosition = -1;
                int sectionIndex = 0;
                int lastSection = 0;
                int itemIndex = 0;
                boolean found = false;
                while (true) {
                    if (sectionIndex < this.sections.size()) {
                        flatPosition++;
                        if (this.sections.size() > sectionIndex) {
                            for (int j = 0; j < this.sections.get(sectionIndex).items.size(); j++) {
                                // The pre-increment moves past this item's row before the
                                // comparison.
                                if (++flatPosition == target) {
                                    itemIndex = j;
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            lastSection = sectionIndex;
                            sectionIndex++;
                            continue;
                        }
                    } else {
                        // A target that matches no item, such as a header row or a position past
                        // the end, falls back to the last section with itemIndex still 0.
                        sectionIndex = lastSection;
                    }
                    item = this.sections.get(sectionIndex).items.get(itemIndex);
                    break;
                }
            } else {
                item = null;
            }
            selectedItems.add(item);
        }
        return selectedItems;
    }

    /**
     * Copies the set into a list in HashSet iteration order.
     */
    public final ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> ids = new ArrayList<>();

        Integer integer;
        // The update clause adds each id after the body has read it from the iterator.
        for(Iterator iterator = this.selectedIds.iterator(); iterator.hasNext(); ids.add(integer)) {
            integer = (Integer)iterator.next();
        }

        return ids;
    }

    /**
     * Selected cells shrink to 80 percent and others return to full size, animated over 400 ms.
     */
    public final void scaleItem(boolean selected, RelativeLayout layout) {
        float scale;
        if (selected) {
            scale = 0.8f;
        } else {
            scale = 1.0f;
        }
        layout.animate().scaleX(scale).scaleY(scale).setDuration(400).start();
    }

    /**
     * Writes a video length as mm:ss, or hh:mm:ss when the hour part is above zero. For example,
     * 3,725,000 ms is 3725 s, which gives 01:02:05, and 65,000 ms gives 01:05. The hour part is
     * taken modulo 24.
     */
    public final void formatDuration(long durationMs, String path, TextView view) {
        // Zero or a negative duration blanks the text and skips the shadow.
        if (durationMs <= (long) 0) {
            try {
                view.setText("");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return;
        }
        long totalSeconds = durationMs / (long) 1000;
        int sec = (int) totalSeconds % 60;
        int min = (int) (totalSeconds / 60 % 60);
        int hr = (int) (totalSeconds / 3600 % 24);
        String time = "";

        if (hr > 0) {
            time = String.format("%02d:%02d:%02d", hr, min, sec);
        } else {
            time = String.format("%02d:%02d", min, sec);
        }
        view.setText(time);
        try {
            // Adds a slight offset shadow in the black_trans22 color; a missing resource is caught
            // and printed.
            view.setShadowLayer(0.01f, -2.0f, 2.0f, this.context.getResources().getColor(R.color.black_trans22));
        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }


    /**
     * Hands the chosen uri back to AlbumsMediaActivity.instance with RESULT_OK (-1) and
     * finishes it. It does nothing when no picker activity is set.
     */
    public final class PickResultHelper {
        private final AtomicBoolean isFinish = new AtomicBoolean();

        public PickResultHelper() {
        }

        public final void setResultAndFinish(Uri uri) {
            Activity mBaseActivity = AlbumsMediaActivity.instance;
            if (mBaseActivity != null) {
                Objects.requireNonNull(mBaseActivity);
                TextUtils.isEmpty(" mUri> " + uri);
                Intent intent = new Intent();
                intent.setData(uri);
                mBaseActivity.setResult(-1, intent);
                mBaseActivity.finish();
            }
        }

        // The adapter this helper belongs to, for callbacks created outside this class
        MediaSectionAdapter getAdapter() {
            return MediaSectionAdapter.this;
        }

    }

    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView photoView;
        public AppCompatCheckBox selectCheckBox;
        public AppCompatTextView durationText;
        public RelativeLayout itemLayout;
        public LinearLayout playLayout;
        public MediaSectionAdapter.PickResultHelper pickHelper;
        public View rootView;

        public MediaViewHolder(final View view) {
            super(view);
            rootView = view;
            this.photoView = (SquareImageView) view.findViewById(R.id.ivPhoto);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.mRlView);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.mRlMain);
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivVideoPlay);
            this.durationText = (AppCompatTextView) view.findViewById(R.id.mTvDuration);
            this.playLayout = (LinearLayout) view.findViewById(R.id.mLLPlay);
            // Every holder shares the adapter's single PickResultHelper.
            this.pickHelper = MediaSectionAdapter.this.pickResult;
            this.selectCheckBox = (AppCompatCheckBox) view.findViewById(R.id.mChbSelect);
        }
    }

    /**
     * Holds the section title and the select all or deselect toggle of one header row.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTitle;
        public TextView selectAllText;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerTitle = (TextView) view.findViewById(R.id.header);
            this.selectAllText = (TextView) view.findViewById(R.id.mTvSelectAll);
        }
    }
}
