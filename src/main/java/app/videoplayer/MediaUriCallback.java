/*
 * When hiding finishes, marks the fragment as deletion-pending and builds MediaStore content URIs
 * for the hidden files so the fragment can ask for their removal. On API 30 and later the complete
 * list goes to PhotoGridFragment.requestDelete once.
 */
package app.videoplayer;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

import app.gallery.model.FileModel;
import app.callback.HideCompleteListener;

public final class MediaUriCallback implements HideCompleteListener {

	/* --- fields ---------------------------------------------------------------------------------- */
	public final PhotoGridFragment fragment;

	/* --- ctor ------------------------------------------------------------------------------------ */
	public MediaUriCallback(PhotoGridFragment fragment) {
		this.fragment = fragment;
	}

	/* --- HideCompleteListener -------------------------------------------------------------------- */
	@Override public void onHideComplete(ArrayList<FileModel> models) {
		this.fragment.deletePending = true;

		if (models != null) {
			ArrayList<Uri> uriList = new ArrayList<>();

			for (int i = 0; i < models.size(); i++) {
				FileModel m = models.get(i);
				// MIME types starting with "video" map to the external video collection, all
				// others to images; mediaId must parse as a long or a NumberFormatException
				// escapes.
				Uri mediaUri = ContentUris.withAppendedId(
						m.fileMime.toLowerCase().startsWith("video")
								? MediaStore.Video.Media.getContentUri("external")
								: MediaStore.Images.Media.getContentUri("external"),
						Long.parseLong(m.mediaId)
				);
				uriList.add(mediaUri);

				// Request deletion once the last item has been added
				if (i == models.size() - 1 && Build.VERSION.SDK_INT >= 30) {
					PhotoGridFragment.requestDelete(
							this.fragment,
							this.fragment.getContext(),
							uriList
					);
				}
			}
		}
	}
}
