/*
 * Sectioned photo grid built on SectionAdapter. Adapter positions count one header row per
 * MediaSection followed by that section's items, and the base class calls the bind methods here
 * with the section index, the index inside the section and the adapter position. Item binding
 * loads the photo with Glide, computes a flat position across all sections, and shows selection
 * with a checkbox and a shrink animation. Header binding shows the section title and, in selection
 * mode, a select-all or deselect toggle. PhotoClickHandler ties the grid to its fragment: a tap
 * stores the flat position in GalleryFragment.resetCount and opens MediaPagerActivity, and binding
 * that same cell later starts the fragment's postponed enter transition.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionSet;

import app.fastscroll.FastScroller;
import app.videoplayer.PhotoGridFragment;
import app.gallery.model.MediaItem;
import section.MediaSection;
import section.SectionAdapter;

import com.android.fragment.GalleryFragment;
import com.android.views.HeaderLayout;
import com.android.views.SquareImageView;
import com.android.wegallery.MediaPagerActivity;
import com.bumptech.glide.Glide;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PhotoSectionAdapter extends SectionAdapter {
	public FastScroller mediaListener;
	public static Boolean selectionMode = false;
	/**
	 * Adapter positions of the selected photos, with header rows counted, as getSelectedPhotos
	 * decodes them.
	 */
	public HashSet<Integer> selectedIds;

	public final PhotoClickHandler clickHandler;

	public Context context;
	public List<MediaSection> sections;
	public int headerCount;

	public PhotoSectionAdapter(Context context, List<MediaSection> sections, PhotoGridFragment listener) {
		super(sections);
		this.context = context;
		this.headerCount = 0;
		this.sections = sections;

		Glide.with(listener);
		clickHandler = new PhotoClickHandler(listener);

		selectedIds = new HashSet();

		init();
	}

	@Override
	public final long getItemId(int position) {
		// Returns -1 only when sections is null; otherwise the id is the position itself.
		if (sections == null)
			return -1;
		return position;
	}

	@Override
	public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int photoIndex, Object photo, int adapterPosition) {
		PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
		MediaItem photoItem = (MediaItem) photo;
		try {
			// Sums the sizes of earlier sections and adds photoIndex, so header rows are skipped.
			// With sections of 4 and 6 photos, photo 2 of section 1 gets 4 + 2 = 6.
			int flatPosition = 0;
			if (sections != null && !sections.isEmpty()) {
				int sectionStartIdx = 0;
				for (int i = 0; i < sectionIndex; i++) {
					if (sections.size() > i) sectionStartIdx += sections.get(i).items.size();
				}
				flatPosition = sectionStartIdx + photoIndex;
			}
			Glide.with(context).load(photoItem.dataPath).listener(new ImageLoadListener()).into(viewHolder.photoImage);
			// Runs on every bind, but only the bind whose flat position equals
			// GalleryFragment.resetCount starts the transition, and only the first such bind.
			clickHandler.onLoadCompleted(flatPosition);
			if (selectionMode) {
				viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
				// selectedIds is keyed by adapterPosition, not by flatPosition.
				if (selectedIds.contains(adapterPosition)) {
					viewHolder.selectCheckBox.setChecked(true);
					animateSelection(true, viewHolder.photoLayout);
				} else {
					viewHolder.selectCheckBox.setChecked(false);
					animateSelection(false, viewHolder.photoLayout);
				}
			} else {
				animateSelection(false, viewHolder.photoLayout);
				viewHolder.selectCheckBox.setVisibility(View.GONE);
			}
			// New listeners are created on each bind and capture this bind's positions, so a moved
			// cell gets correct values only after it is rebound.
			viewHolder.photoImage.setOnClickListener(new PhotoItemClickListener(this, adapterPosition, photoItem, viewHolder, flatPosition));
			viewHolder.photoImage.setOnLongClickListener(new PhotoItemLongClickListener(this, adapterPosition));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionPosition, MediaSection section, int adapterPosition) {
		HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
		MediaSection mediaSection = (MediaSection) section;
		try {
			headerViewHolder.headerText.setText(mediaSection.title);
			headerViewHolder.headerLayout.setOnClickListener(new NoOpClickListener());

			if (selectionMode) {
				headerViewHolder.selectAllText.setVisibility(View.VISIBLE);
				if (sections != null && !sections.isEmpty()) {
					List<MediaItem> items = sections.get(sectionPosition).items;
					boolean allSelected = true;
					if (items != null) {
						for (int i = 0; i < items.size(); i++) {
							// Compares each item's albumId with selectedIds, which holds adapter
							// positions, so this check needs albumId to carry the item's adapter
							// position. A null or empty item list counts as all selected and shows
							// the deselect text.
							if (!selectedIds.contains(items.get(i).albumId)) {
								allSelected = false;
								break;
							}
						}
					}
					if (allSelected) {
						headerViewHolder.selectAllText.setText(context.getResources().getString(R.string.deselect));
					} else {
						headerViewHolder.selectAllText.setText(context.getResources().getString(R.string.select_all));
					}
					headerViewHolder.selectAllText.setOnClickListener(new HeaderSelectAllClickListener(this, sectionPosition, headerViewHolder, adapterPosition));
				}
			} else {
				headerViewHolder.selectAllText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
		View photoView = LayoutInflater.from(context).inflate(R.layout.list_item_photo, parent, false);
		return new PhotoViewHolder(photoView);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View headerView = LayoutInflater.from(context).inflate(R.layout.grid_item_header, parent, false);
		return new HeaderViewHolder(headerView);
	}

	/**
	 * For each selected adapter position, walks the sections adding one row per header and one per
	 * item until the running count equals the position. With sections of 2 and 3 items, position 4
	 * is reached after header 0, items 1 and 2 and header 3, so it maps to photo 0 of section 1. A
	 * position that lands on a header, or on no row, adds null, so the result has one entry per
	 * selected id.
	 */
	public final ArrayList<MediaItem> getSelectedPhotos() {
		ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>();

		for (int position : selectedIds) {
			MediaItem item = null;
			try {
				if (sections != null && !sections.isEmpty()) {
					int sectionIndex = 0;
					int photoIndex = 0;

					// adapter positions count one row for each section header before its items
					int sectionListSize = -1;

					boolean found = false;

					if (sections != null && !sections.isEmpty()) {
						for (int i = 0; i < sections.size(); i++) {
							sectionIndex = i;

							sectionListSize++;


							for (int j = 0; j < sections.get(i).items.size(); j++) {
								sectionListSize++;

								if (sectionListSize == position) {
									found = true;
									photoIndex = j;
									break;
								}
							}

							if (found)
								break;
						}
					}


					if (found) {
						List<MediaItem> photos = sections.get(sectionIndex).items;
						if (photos != null && !photos.isEmpty()) {
							if (photos.size() > photoIndex) {
								item = photos.get(photoIndex);
							}
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			selectedItems.add(item);
		}
		return selectedItems;
	}

	/**
	 * Copies the ids in HashSet iteration order, not in grid order.
	 */
	public final ArrayList<Integer> getSelectedIds() {
		ArrayList<Integer> selectedIdsList = new ArrayList<>();
		for (Integer id : selectedIds) {
			selectedIdsList.add(id);
		}
		return selectedIdsList;
	}

	/*to animate item on select*/
	public final void animateSelection(boolean isSelected, RelativeLayout photoLayout) {
		// Selected cells shrink to 80% over 400 ms, and unselected cells return to full size.
		float scale = isSelected ? 0.8F : 1.0F;
		photoLayout
				.animate()
				.scaleX(scale)
				.scaleY(scale)
				.setDuration(400L)
				.start();
	}

	/**
	 * The AtomicBoolean makes the postponed transition start at most once for each handler, and
	 * each adapter has exactly one handler.
	 */
	public final class PhotoClickHandler implements PhotoClickListener {
		public Fragment fragmentActivity;
		public AtomicBoolean enterTransitionStarted;

		public PhotoClickHandler(Fragment fragmentActivity) {
			this.fragmentActivity = fragmentActivity;
			enterTransitionStarted = new AtomicBoolean();
		}

		/**
		 * The grid postpones its enter transition, which keeps it hidden until this starts it once
		 * the cell at GalleryFragment.resetCount is bound, as the video grid's launcher does.
		 */
		public final void onLoadCompleted(int position) {
			if (GalleryFragment.resetCount != position) return;
			if (enterTransitionStarted.getAndSet(true)) return;
			fragmentActivity.startPostponedEnterTransition();
		}

		public final void onPhotoClick(View view, int position) {
			// Stores the flat position before launching so that a later bind can match it in
			// onLoadCompleted. The fragment's exit transition must be a TransitionSet, or the cast
			// below throws.
			GalleryFragment.resetCount = position;
			// The tapped cell stays out of the grid's exit fade.
			((TransitionSet) fragmentActivity.getExitTransition()).excludeTarget(view, true);

			context.startActivity(new Intent(context, MediaPagerActivity.class));
		}

	}

	public final class HeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView headerText;
		public HeaderLayout headerLayout;
		public TextView selectAllText;


		public HeaderViewHolder(View view) {
			super(view);

			headerLayout = (HeaderLayout) view.findViewById(R.id.header_layout);
			headerText = (TextView) view.findViewById(R.id.header);
			selectAllText = (TextView) view.findViewById(R.id.mTvSelectAll);

		}
	}

	public final class PhotoViewHolder extends RecyclerView.ViewHolder {
		public SquareImageView photoImage;
		public RelativeLayout photoLayout;
		public View itemView;
		public PhotoClickListener clickHandler;
		public AppCompatCheckBox selectCheckBox;


		public PhotoViewHolder(View view) {
			super(view);

			itemView = view;
			photoImage = (SquareImageView) view.findViewById(R.id.ivPhoto);
			photoLayout = (RelativeLayout) view.findViewById(R.id.mRlView);
			RelativeLayout mRlMain = (RelativeLayout) view.findViewById(R.id.mRlMain);
			// Every holder shares the adapter's single click handler.
			this.clickHandler = PhotoSectionAdapter.this.clickHandler;
			selectCheckBox = (AppCompatCheckBox) view.findViewById(R.id.mChbSelect);
		}

	}

	/**
	 * Empty type that PhotoClickHandler implements, so PhotoViewHolder can store the handler
	 * through it.
	 */
	public interface PhotoClickListener {
	}

}
