/*
 * Shows album directories in a RecyclerView, binding each row to a name, a media count, a cover
 * loaded by Glide and a selection checkbox. The adapter keeps two lists. allAlbums is the full set
 * passed in, and visibleAlbums is what the view shows; the nested filter replaces visibleAlbums
 * with the albums whose name contains the typed text and then refreshes the view. Selection is
 * stored as adapter positions in selectedPositions and is toggled by taps while the static
 * selectionMode flag is on. A long press turns that mode on through the main and albums fragments
 * or, once it is on, starts a drag selection on the fast scroller. Outside selection mode, taps go
 * to the AlbumClickListener after a one-second rapid-click check.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.fastscroll.FastScroller;
import app.gallery.model.Directory;
import app.gallery.model.MediaItem;
import app.util.UiUtils;

import com.android.fragment.AlbumsFragment;
import com.android.fragment.MainFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
	public FastScroller fastScroller;
	/**
	 * Static, so every AlbumAdapter instance and both click handlers read the same flag; rows show
	 * checkboxes only while it is true.
	 */
	public static Boolean selectionMode = false;
	/**
	 * Holds adapter positions, not albums, so each position means whatever album sits at that
	 * index in visibleAlbums when it is read.
	 */
	public HashSet<Integer> selectedPositions;
	public boolean selectAllFlag = false;

	public final Context context;
	/**
	 * Starts as the very same list object as allAlbums and is replaced, never edited, by the
	 * filter's publishResults.
	 */
	public ArrayList<Directory> visibleAlbums;
	public final RequestBuilder<Drawable> thumbnailRequest;
	public AlbumClickListener mediaAdapter;
	/**
	 * The filter searches this list; if it is null, the filter first fills it with a copy of
	 * visibleAlbums.
	 */
	public ArrayList<Directory> allAlbums;

	public AlbumAdapter(Context context, List<Directory> albums, AlbumClickListener listener) {
		this.context = context;
		// The cast requires the caller to pass an ArrayList; any other List implementation throws
		// ClassCastException here.
		allAlbums = (ArrayList) albums;
		visibleAlbums = allAlbums;
		mediaAdapter = listener;

		// Options for the placeholder: centre-cropped and cached on disk for both source and
		// transformed data.
		RequestOptions requestOptions = ((RequestOptions) new RequestOptions().centerCrop())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(Integer.MIN_VALUE, Integer.MIN_VALUE);

		// Half-size request for the bundled placeholder drawable; onBindViewHolder passes it as
		// the thumbnail shown while each album cover loads.
		thumbnailRequest = Glide
				.with(context)
				.load(R.drawable.ic_img_thumb)
				.sizeMultiplier(0.5F)
				.apply(requestOptions);


		selectedPositions = new HashSet();
		// Stable ids come from getItemId, which returns the position itself, so after filtering an
		// id follows the row slot rather than the album.
		setHasStableIds(true);

		SharedPreferences pref = context.getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE);
		pref.edit();

		pref.getString("Light", "Light").equalsIgnoreCase("Dark");


	}

	@Override
	public final int getItemCount() {
		return visibleAlbums.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// Returns -1 for an empty list or an out-of-range position, 0 for a null entry and 1 for
		// an album; onCreateViewHolder builds a header holder only for 0, so -1 also gets an album
		// row.
		if (visibleAlbums == null || visibleAlbums.isEmpty()) {
			return -1;
		}
		if (position >= visibleAlbums.size()) {
			return -1;
		}
		if (visibleAlbums.get(position) == null) return 0;
		return 1;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		try {
			String str = "";
			final Directory album = visibleAlbums.get(position);
			// Null entries are bound to an AlbumHeaderViewHolder, so returning before the cast
			// below keeps it from throwing ClassCastException.
			if (album == null) {
				return;
			}
			AlbumViewHolder holder = (AlbumViewHolder) viewHolder;

			// Hidden albums never show a checkbox, and the click handlers below neither select
			// them nor let them start selection mode.
			if (selectionMode && !album.hidden) {
				holder.selectCheckBox.setVisibility(View.VISIBLE);
				if (selectedPositions.contains(position)) {
					holder.selectCheckBox.setChecked(true);
				} else {
					holder.selectCheckBox.setChecked(false);
				}
			} else {
				holder.selectCheckBox.setVisibility(View.GONE);
			}

			// mediaType 1 is the value getItemLabel labels as photos; only those albums hide
			// mainThumbView.
			if (album.mediaType == 1) {
				holder.mainThumbView.setVisibility(View.GONE);
			} else {
				holder.mainThumbView.setVisibility(View.VISIBLE);
			}

			holder.nameView.setText("" + album.name);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.onBackground));
			// Rows after position 4 show the bare number, while the first five rows add a label.
			// For example, 12 items in an album named Camera at position 0 shows "12" plus the
			// generic items string, because getItemLabel(-1) falls through to items. An album with
			// mediaType 3 in those rows shows the videos string instead.
			if (position > 4) {
				holder.countView.setText(String.valueOf(album.getMediaCount()));
			} else {
				if (album.name.endsWith("Camera") || album.name.endsWith("Download")) {
					holder.countView.setText(String.valueOf(album.getMediaCount()) + getItemLabel(-1));
				} else {
					holder.countView.setText(String.valueOf(album.getMediaCount()) + getItemLabel(album.mediaType));
				}
			}


			// These name checks ignore case and need an exact match, unlike the endsWith checks
			// above, so a name such as "MyCamera" gets the items label but keeps its raw name.
			if (album.name.equalsIgnoreCase("Camera")) {
				holder.nameView.setText(context.getResources().getString(R.string.camera) + "");
			} else if (album.name.equalsIgnoreCase("Screenshots")) {
				holder.nameView.setText(context.getResources().getString(R.string.screenshots) + "");
			}


			// Favorites takes its cover from album.thumbnail and gets the generic items label even
			// at positions above 4, replacing the count text set above. Other albums use the
			// dataPath of their first item when they have any items.
			if (album.name.equalsIgnoreCase("Favorites")) {
				holder.nameView.setText("" + context.getResources().getString(R.string.favorites));
				str = album.thumbnail;
				holder.countView.setText(String.valueOf(album.getMediaCount()) + getItemLabel(-1));

			} else {
				if (album.getItems().size() > 0) {
					str = ((MediaItem) album.getItems().get(0)).dataPath;
				}
			}

			Glide
					.with(context)
					.load(str)
					.thumbnail(thumbnailRequest)
					.dontAnimate()
					.centerCrop()
					.into(holder.thumbnailView);


			// The listener captures this bind's position and album, so it stays correct only while
			// the row is rebound after visibleAlbums changes; the filter's notifyDataSetChanged
			// triggers that rebind.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					if (AlbumAdapter.selectionMode) {
						if (!album.hidden) {
							try {
								// Toggles the position in the set, and notifyItemChanged rebinds
								// the row so the checkbox shows the new state.
								if (selectedPositions.contains(position)) {
									selectedPositions.remove(position);
								} else {
									selectedPositions.add(position);
								}
								notifyItemChanged(position);
							} catch (Exception e1) {
								try {
									e1.printStackTrace();
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}

							// The count update runs only while the static AlbumsFragment.instance
							// is non-null.
							if (AlbumsFragment.instance != null) {
								AlbumsFragment.instance.updateSelectionCount(getSelectedCount());
							}
							notifyItemChanged(position);
						}
					} else if (!AlbumAdapter.selectionMode && !UiUtils.isRapidClickWithin(1000L)) {

						// This path is reached only when UiUtils.isRapidClickWithin(1000L) reports
						// no rapid click, and both branches forward the same position and album to
						// the listener.
						if (position == 1 && album.name.equalsIgnoreCase("Favorites")) {
							mediaAdapter.onAlbumClick(position, album);
						} else {
							mediaAdapter.onAlbumClick(position, album);
						}
					}
				}
			});

			holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public final boolean onLongClick(View v) {

					// Outside selection mode, a long press on a visible album switches both
					// fragments into selection mode without selecting the pressed row. Inside
					// selection mode, it starts the fast scroller's drag selection from this
					// position. Returning false leaves the event unconsumed.
					try {
						if (!album.hidden) {
							if (!selectionMode) {
								if (MainFragment.instance != null) {
									MainFragment.instance.setSelectionMode(1, true);
								}
								if (AlbumsFragment.instance != null) {
									AlbumsFragment.instance.setSelectionMode(true);
								}
							} else {
								// fastScroller is set by AlbumsFragment.setupAdapter.
								fastScroller.beginSelection(position);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Filter getFilter() {
		// Each call creates a new AlbumFilter, so each filter has its own lock object.
		return new AlbumFilter();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType != 0) {
			return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
		}
		return new AlbumHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_header, parent, false));
	}

	public final int getSelectedCount() {
		return selectedPositions.size();

	}

	/**
	 * Returns the path of each selected album, not its name, in HashSet iteration order rather
	 * than screen order. Positions at or beyond the size of the current visibleAlbums, such as
	 * after a filter has shortened the list, are skipped.
	 */
	public final ArrayList<String> getSelectedNames() {
		ArrayList<String> temp = new ArrayList<>();
		for (Integer pos : selectedPositions) {
			if (visibleAlbums.size() > pos) {
				temp.add(visibleAlbums.get(pos).path);
			}
		}
		return temp;
	}

	/**
	 * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
	 * thread, which is where visibleAlbums is replaced.
	 */
	public final class AlbumFilter extends Filter {
		public Object filterLock;

		AlbumFilter() {
			this.filterLock = new Object();
		}

		@Override
		public final FilterResults performFiltering(CharSequence prefix) {

			ArrayList<Directory> values;
			FilterResults results = new FilterResults();

			// If there is no full list yet, a copy of the visible list becomes the full list.
			if (allAlbums == null) {
				synchronized (filterLock) {
					values = new ArrayList(visibleAlbums);
					allAlbums = values;
				}
			}

			// An empty or null query restores a fresh copy of every album, null header entries
			// included.
			if (prefix == null || prefix.length() == 0) {
				values = new ArrayList<Directory>(allAlbums);
				results.values = values;
				results.count = values.size();
			} else {
				// Matching is a case-insensitive substring test on the name, so the query "cam"
				// keeps both "Camera" and "WebCam". Null entries are dropped, so a filtered list
				// contains no header rows.
				String prefixString = prefix.toString().toLowerCase();
				ArrayList filteredItems = allAlbums;
				int count = filteredItems.size();
				values = new ArrayList<Directory>(count);

				for (int i = 0; i < count; ++i) {
					Directory item = (Directory) filteredItems.get(i);
					if (item != null && item.name.toLowerCase().contains(prefixString)) {
						values.add(item);
					}
				}

				results.values = values;
				results.count = values.size();
			}
			return results;
		}

		@Override
		public final void publishResults(CharSequence constraint, FilterResults results) {

			// The visible list is always replaced and the view refreshed, also when no album
			// matches.
			if (results.values != null) {
				// selectedPositions is left unchanged here, so its positions are read against the
				// new list afterwards.
				visibleAlbums = (ArrayList) results.values;
			} else {
				visibleAlbums = new ArrayList<Directory>();
			}
			notifyDataSetChanged();
		}
	}

	public final class AlbumViewHolder extends RecyclerView.ViewHolder {
		public View itemView;
		public TextView nameView;
		public ImageView thumbnailView;
		public LinearLayout itemLayout;
		public TextView countView;
		public ImageView mainThumbView;
		public AppCompatCheckBox selectCheckBox;

		public AlbumViewHolder(View view) {
			super(view);
			itemView = view;
			nameView = (TextView) itemView.findViewById(R.id.dir_name);
			thumbnailView = (ImageView) itemView.findViewById(R.id.dir_thumbnail);
			LinearLayout shadowHolder = (LinearLayout) itemView.findViewById(R.id.dir_shadow_holder);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.mLLMain);
			countView = (TextView) itemView.findViewById(R.id.photo_cnt);
			mainThumbView = (ImageView) itemView.findViewById(R.id.main_thumb);
			selectCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.mChbSelect);

		}
	}

	public final class AlbumHeaderViewHolder extends RecyclerView.ViewHolder {

		public AlbumHeaderViewHolder(View view) {
			super(view);
			TextView headerText = (TextView) view.findViewById(R.id.mTvHeader);
		}
	}

	/**
	 * Returns a label with a leading space, ready to append to a count: 1 gives the photos string,
	 * 3 the videos string, and any other value, including -1, the items string.
	 */
	public final String getItemLabel(int mediaType) {

		if (mediaType == 1 || mediaType == 3) {
			if (mediaType == 1) {
				return new StringBuilder(" ").append(context.getResources().getString(R.string.photos)).toString();
			} else {
				return new StringBuilder(" ").append(context.getResources().getString(R.string.videos)).toString();
			}
		} else {
			return new StringBuilder(" ").append(context.getResources().getString(R.string.items)).toString();
		}

	}

	/**
	 * Receives taps on album rows made outside selection mode, with the adapter position and the
	 * album bound there.
	 */
	public interface AlbumClickListener {
		void onAlbumClick(int position, Directory directory);
	}
}
