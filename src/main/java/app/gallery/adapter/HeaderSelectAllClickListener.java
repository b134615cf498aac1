/*
 * Handles a tap on a photo section header's select-all label. Whether the label currently reads
 * the select-all string, ignoring case, decides if every item of the section is added to or
 * removed from the adapter's shared selection set. It then refreshes those rows and the header,
 * and asks the photo grid fragment to update its selection title.
 */
package app.gallery.adapter;

import android.view.View;

import app.videoplayer.PhotoGridFragment;
import section.MediaSection;
import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.List;

public final class HeaderSelectAllClickListener implements View.OnClickListener {
    public final PhotoSectionAdapter adapter;
    public final int position;
    public final PhotoSectionAdapter.HeaderViewHolder holder;
    public final int headerPosition;

    public HeaderSelectAllClickListener(PhotoSectionAdapter adapter, int position, PhotoSectionAdapter.HeaderViewHolder holder, int headerPosition) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.headerPosition = headerPosition;
    }

    @Override
    public final void onClick(View view) {
        List<MediaSection> sections = this.adapter.sections;
        // Does nothing when the section list is empty, or when the captured section index is past
        // its end, for example after the list shrank.
        if (sections != null && !sections.isEmpty() && this.position < this.adapter.sections.size()) {
            if (this.adapter.sections.get(this.position).items != null) {
                for (int i = 0; i < this.adapter.sections.get(this.position).items.size(); ++i) {
                    // Each item's albumId serves both as its selection key and as the row passed
                    // to notifyItemChanged.
                    final int position = this.adapter.sections.get(this.position).items.get(i).albumId;
                    if (this.holder.selectAllText.getText().toString().equalsIgnoreCase(this.adapter.context.getResources().getString(R.string.select_all))) {
                        this.adapter.selectedIds.add(position);
                    } else if (this.adapter.selectedIds.contains(position)) {
                        this.adapter.selectedIds.remove(position);
                    }
                    this.adapter.notifyItemChanged(position);
                }
            }
            this.adapter.notifyItemChanged(this.headerPosition);

            if (PhotoGridFragment.getInstance() != null) {
                PhotoGridFragment.getInstance().updateSelectionTitle();
            }
        }
    }
}
