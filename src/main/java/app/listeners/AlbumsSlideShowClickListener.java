/*
 * Closes the albums popup and starts the media pager with the startShow extra set to true.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.android.fragment.GalleryFragment;
import com.android.wegallery.AlbumsMediaActivity;
import com.android.wegallery.MediaPagerActivity;

public final class AlbumsSlideShowClickListener implements View.OnClickListener {
    public final AlbumsMediaActivity activity;

    public AlbumsSlideShowClickListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlbumsMediaActivity.dismissPopupWindow(activity);
        // Static counter on GalleryFragment that is reset to 0 every time a slideshow is launched
        // from here, before the pager starts.
        GalleryFragment.resetCount = 0;
        activity.startActivity(new Intent(activity, MediaPagerActivity.class)
                .putExtra("startShow", true));


    }
}
