/*
 * Closes VFilesFragment's popup and starts VMediaPagerActivity for the fragment's folderModel,
 * with startShow set to true.
 */
package app.videoplayer;

import android.content.Intent;
import android.view.View;

import com.android.fragment.VFilesFragment;
import com.android.wegallery.VMediaPagerActivity;

public final class VFilesOpenClickListener implements View.OnClickListener {
    public final VFilesFragment fragment;
    public VFilesOpenClickListener(VFilesFragment vFilesFragment) {
        fragment = vFilesFragment;
    }

    @Override
    public final void onClick(View v) {
        VFilesFragment.dismissPopup(fragment);
        // The shared static index is reset to 0 before the activity starts, so no position from an
        // earlier launch carries over.
        VMediaPagerActivity.currentIndex = 0;
        fragment.startActivity(new Intent(fragment.getContext(), VMediaPagerActivity.class).putExtra("folderModel", fragment.folderModel).putExtra("startShow", true));
    }
}
