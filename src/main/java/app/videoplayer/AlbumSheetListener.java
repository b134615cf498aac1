/*
 * Bridges an album bottom sheet to PhotoGridFragment: when a folder is picked, the host, its
 * context, the stored items and that folder go to the fragment's static showProgressDialog. Vault
 * requests are accepted but do nothing.
 */
package app.videoplayer;

import com.android.bsfragment.VAlbumsBottomDlgFrag;

import java.util.ArrayList;

import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;

public final class AlbumSheetListener implements VAlbumsBottomDlgFrag.AlbumSelectionListener {

	/* --- fields ---------------------------------------------------------------------------------- */
	public final PhotoGridFragment host;
	public final ArrayList<FileModel> items;

	/* --- ctor ------------------------------------------------------------------------------------ */
	public AlbumSheetListener(PhotoGridFragment host, ArrayList<FileModel> items) {
		this.host = host;
		this.items = items;
	}

	/* --- VAlbumsBottomDlgFrag.AlbumSelectionListener --------------------------------------------- */
	@Override public void onSetVaultRequested() {
	}

	@Override public void onAlbumPicked(FolderModel folder) {
		PhotoGridFragment.showProgressDialog(this.host, this.host.getContext(), this.items, folder);
	}
}
