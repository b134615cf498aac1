/*
 * Binds a sectioned video grid for a RecyclerView: header rows carry a section title and a
 * select-all or deselect label, and item rows carry a Glide thumbnail, a duration and a checkbox.
 * Selection state is kept as adapter positions, which count header rows, while thumbnails,
 * transition names and the pager use a flat index that skips headers. The static selectMode flag,
 * shared by every instance and by the click listeners, decides how rows bind and how taps behave.
 * Taps open MediaPagerActivity through startPager, and ActivityLauncher releases the postponed
 * enter transition once, for the matching index.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.model.MediaItem;
import app.fastscroll.FastScroller;
import app.videoplayer.MediaFragment;
import com.android.fragment.GalleryFragment;
import com.android.views.SquareImageView;
import com.android.wegallery.MediaPagerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import section.MediaSection;
import section.SectionAdapter;

public final class VideoGridAdapter extends SectionAdapter {
    /**
     * Shared by all instances and read by the click listeners; it starts false.
     */
    public static Boolean selectMode;
    public FastScroller listener;
    public final ActivityLauncher launcher;
    public int mediaType;
    /**
     * Adapter positions of selected rows, header rows included; header binding also looks up item
     * albumIds in this set.
     */
    public HashSet<Integer> selectedPositions;
    public Context context;
    public List<MediaSection> items;

    static {
        VideoGridAdapter.selectMode = false;
    }

    public VideoGridAdapter(final Context context, List<MediaSection> items, final MediaFragment fragment, final int mediaType) {
        super(items);
        this.context = context;
        this.mediaType = mediaType;
        this.items = items;
        Glide.with(fragment);
        this.launcher = new ActivityLauncher(fragment);
        this.selectedPositions = new HashSet<>();
        this.init();
    }

    /**
     * Stores the flat index in the static GalleryFragment.resetCount and starts MediaPagerActivity
     * with no extras; ActivityLauncher.launch compares against the same field.
     */
    public static void startPager(VideoGridAdapter adapter, int index) {
        GalleryFragment.resetCount = index;
        adapter.context.startActivity(new Intent(adapter.context, MediaPagerActivity.class));
    }

    /**
     * Hours wrap at 24 and appear only when nonzero. For example, 3,725,000 ms is 3725 s, giving
     * 05 s, 62 % 60 = 02 min and 1 h, printed "01:02:05", while 65,000 ms prints "01:05".
     */
    public static String formatDuration(long millis) {
        final int sec = (int) (millis / 1000L) % 60;
        final int min = (int) ((millis / (1000L * 60L)) % 60);
        final int hrs = (int) ((millis / (1000L * 60L * 60L)) % 24);
        if (hrs > 0) {
            return String.format("%02d:%02d:%02d", hrs, min, sec);
        } else return String.format("%02d:%02d", min, sec);
    }

    @Override
    public final long getItemId(int position) {
        // Uses the adapter position as the item id while the data list is set, and -1 when it is
        // null.
        return (this.items == null) ? -1 : position;
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, int itemPosition, Object mediaItem, int position) {
        VideoViewHolder photoViewHolder = (VideoViewHolder) holder;
        MediaItem item = (MediaItem) mediaItem;

        try {
            // The flat index skips headers: it is the sizes of all earlier sections plus
            // itemPosition, so sizes 2 and 3 with section 1, item 1 give 3.
            int currentIndex;
            if (items == null || items.isEmpty()) {
                currentIndex = 0;
            } else {
                currentIndex = 0;
                for (int i = 0; i < sectionPosition; i++) currentIndex += items.get(i).items.size();
                currentIndex += itemPosition;
            }

            RequestManager glideRequestManager = Glide.with(context);
            Uri uri = item.getUri();

            glideRequestManager.asDrawable().load(uri).listener(new ThumbnailLoadListener(photoViewHolder, currentIndex)).into(photoViewHolder.thumbnail);

            // The transition name joins the media type and the flat index, for example "1_3", so
            // each thumbnail in a grid gets its own name.
            final StringBuilder transitionName = new StringBuilder();
            transitionName.append(mediaType);
            transitionName.append("_");
            transitionName.append(currentIndex);
            photoViewHolder.thumbnail.setTransitionName(transitionName.toString());

            photoViewHolder.playContainer.setVisibility(View.VISIBLE);
            long duration = item.duration;
            // A zero or negative duration shows "00:00" without the text shadow.
            if (duration <= 0) {
                photoViewHolder.durationText.setText("00:00");
            } else {
                photoViewHolder.durationText.setText(formatDuration(item.duration));
                photoViewHolder.durationText.setShadowLayer(0.01f, -2f, 2f, context.getResources().getColor(R.color.black_trans22));
            }

            if (selectMode) {

                photoViewHolder.checkBox.setVisibility(View.VISIBLE);

                // Checked cells shrink to 0.8 scale, while unchecked cells, and every cell outside
                // select mode, animate back to full size.
                if (selectedPositions.contains(position)) {
                    photoViewHolder.checkBox.setChecked(true);
                    animateScale(true, photoViewHolder.playLayout);
                } else {
                    photoViewHolder.checkBox.setChecked(false);
                    animateScale(false, photoViewHolder.playLayout);
                }

            } else {
                animateScale(false, photoViewHolder.playLayout);
                photoViewHolder.checkBox.setVisibility(View.GONE);
            }

            // New listeners are attached on every bind, so they capture the current position, item
            // and flat index.
            photoViewHolder.thumbnail.setOnClickListener(new VideoItemClickListener(this, position, item, photoViewHolder, currentIndex));
            photoViewHolder.thumbnail.setOnLongClickListener(new VideoItemLongClickListener(this, position));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder old_holder, int sectionPosition, MediaSection old_header, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) old_holder;
        MediaSection header = (MediaSection) old_header;

        try {
            if (this.getItemCount() <= 0 && position >= this.getItemCount()) return;
            holder.headerText.setText(header.title);

            if (selectMode) {
                holder.selectAllText.setVisibility(View.VISIBLE);

                // The label reads deselect when every item's albumId is already selected, which
                // includes a null or empty item list; one missing albumId switches it to select
                // all.
                boolean alreadySelected = true;
                List<MediaItem> items = this.items.get(sectionPosition).items;
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        if (!selectedPositions.contains(items.get(i).albumId)) {
                            alreadySelected = false;
                            break;
                        }
                    }
                }

                if (alreadySelected) {
                    holder.selectAllText.setText(context.getResources().getString(R.string.deselect));
                } else {
                    holder.selectAllText.setText(context.getResources().getString(R.string.select_all));
                }

                // The header listener gets the section index, the holder and this header's own
                // adapter position.
                holder.selectAllText.setOnClickListener(new VideoHeaderSelectAllClickListener(this, sectionPosition, holder, position));
            } else {
                holder.selectAllText.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_photo, parent, false);
        return new VideoViewHolder(v);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.grid_item_header, parent, false);
        return new HeaderViewHolder(v);
    }

    /**
     * Maps each selected adapter position back to an item by walking the sections, where every
     * header takes one position and each item one. With sizes 2 and 3, position 5 lands on section
     * 1, item 1. A position that matches no item, such as a header, leaves targetSection at the
     * last section and targetIndex at 0. The result order follows the hash set's iteration order,
     * not grid order.
     */
    public final ArrayList<MediaItem> getSelectedItems() {
        ArrayList<MediaItem> result = new ArrayList<>();

        for (int pos : selectedPositions) {

            MediaItem item = null;

            if (items != null && !items.isEmpty()) {

                int currentIndex = -1;
                int targetSection = 0;
                int targetIndex = 0;
                boolean found = false;

                for (int i = 0; i < items.size(); i++) {

                    // the section header takes one position
                    currentIndex++;

                    for (int j = 0; j < items.get(i).items.size(); j++) {

                        currentIndex++;

                        if (currentIndex == pos) {
                            targetSection = i;
                            targetIndex = j;
                            found = true;
                            break;
                        }
                    }

                    if (found) break;

                    // when nothing matches, the last section is used
                    targetSection = i;
                }

                if (items.get(targetSection).items != null && !items.get(targetSection).items.isEmpty()) {
                    if (items.get(targetSection).items.size() > targetIndex)
                        item = items.get(targetSection).items.get(targetIndex);
                }
            }

            if (item != null) result.add(item);
        }

        return result;
    }

    /**
     * Returns the selected adapter positions, header rows counted, in the set's iteration order.
     */
    public final ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> result = new ArrayList<>();
        for (Integer pos : selectedPositions) result.add(pos);
        return result;
    }

    public final void animateScale(boolean selected, RelativeLayout playLayout) {

        // Selected cells shrink to 80 percent over 400 ms, and unselected ones return to full
        // size.
        float targetScale = selected ? 0.8f : 1.0f;

        playLayout.animate()
                .scaleX(targetScale)
                .scaleY(targetScale)
                .setDuration(400)
                .start();
    }

    public interface Launcher {
    }

    /**
     * Holds the grid's fragment and releases its postponed enter transition at most once.
     */
    public final class ActivityLauncher implements Launcher {
        public Fragment fragment;
        public AtomicBoolean launched;

        public ActivityLauncher(Fragment fragment) {
            this.launched = new AtomicBoolean();
            this.fragment = fragment;
        }

        public final void launch(int position) {
            // Acts only for the row whose flat index equals resetCount. getAndSet lets only the
            // first such call start the transition, even if that row binds again.
            if (GalleryFragment.resetCount != position) return;
            if (this.launched.getAndSet(true)) return;
            this.fragment.startPostponedEnterTransition();
        }

        /**
         * Gives listeners the enclosing adapter, which startPager needs and whose context they
         * use.
         */
        public final VideoGridAdapter getAdapter() {
            return VideoGridAdapter.this;
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public TextView selectAllText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerText = (TextView) itemView.findViewById(R.id.header);
            this.selectAllText = (TextView) itemView.findViewById(R.id.mTvSelectAll);
        }
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public Launcher itemLauncher;
        public View itemView;
        public RelativeLayout playLayout;
        public AppCompatTextView durationText;
        public LinearLayout playContainer;
        public AppCompatCheckBox checkBox;
        public SquareImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.thumbnail = (SquareImageView) itemView.findViewById(R.id.ivPhoto);
            this.playLayout = itemView.findViewById(R.id.mRlView);
            final AppCompatImageView playIcon = itemView.findViewById(R.id.ivVideoPlay);
            this.durationText = itemView.findViewById(R.id.mTvDuration);
            this.playContainer = itemView.findViewById(R.id.mLLPlay);
            this.checkBox = itemView.findViewById(R.id.mChbSelect);
            // Every holder shares the adapter's single launcher, which VideoItemClickListener
            // casts back to ActivityLauncher.
            this.itemLauncher = VideoGridAdapter.this.launcher;
        }

    }
}
