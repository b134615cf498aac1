/*
 * Turns the vault file list held statically by VFilesFragment into viewer pages, building each
 * file's path from the folder's presentPath. The count is read from that static list on every
 * call, so the list must be filled before the pager asks for pages, and any change to it needs
 * notifyDataSetChanged. A null list gives zero pages. Live pages are tracked by position in
 * fragments.
 */
package app.gallery.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.fragment.VFilesFragment;

import app.gallery.model.FileModel;
import app.gallery.model.FolderModel;
import app.videoplayer.ImagePageFragment;
import app.videoplayer.VideoPlayFragment;

/**
 * Pages of the vault viewer: one per file of VFilesFragment.mediaItems, read from the vault folder
 * (presentPath + "/" + fileName); videos in VideoPlayFragment, images in ImagePageFragment.
 */
public class MediaPagerAdapter2 extends FragmentStatePagerAdapter {
    public final FolderModel folder;
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public MediaPagerAdapter2(FragmentManager fragmentManager, FolderModel folder) {
        super(fragmentManager);
        this.folder = folder;
    }

    @Override
    public int getCount() {
        return VFilesFragment.mediaItems == null ? 0 : VFilesFragment.mediaItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        FileModel file = VFilesFragment.mediaItems.get(position);
        // Example: presentPath /v/a and fileName x give /v/a/x.
        String path = folder.presentPath + "/" + file.fileName;
        // The mime test ignores case, so "Video/mp4" counts as a video; a null mime yields an
        // image page.
        if (file.fileMime != null && file.fileMime.toLowerCase().startsWith("video")) {
            VideoPlayFragment fragment = new VideoPlayFragment();
            Bundle args = new Bundle();
            args.putString("imagePath", path);
            // The old name travels with the video page under this exact key, beside the path and
            // the index.
            args.putString("imageOldNAme", file.fileOldName);
            args.putInt("index", position);
            fragment.setArguments(args);
            return fragment;
        }
        return ImagePageFragment.newInstance(path, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
