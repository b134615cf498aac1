/*
 * Runs when a media scan finishes and updates the pager on the UI thread. In view-only mode the
 * activity is finished. Otherwise each stored position is removed from the pager's mediaList, the
 * ViewPager adapter is notified, and the activity's adapter is refreshed.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import app.gallery.model.MediaItem;

import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.wegallery.MediaPagerActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MediaPagerActivity activity;
    public final ArrayList files;
    /**
     * Untyped list of positions. Each entry is turned into an int through its string form, so it
     * must print as an integer.
     */
    public final ArrayList positions;

    public MediaScanListener(MediaPagerActivity activity, ArrayList files, ArrayList positions) {
        this.activity = activity;
        this.files = files;
        this.positions = positions;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // MediaScannerConnection delivers this callback off the main thread, so all list and view
        // changes are posted to the UI thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MediaScanListener mediaScanListener = MediaScanListener.this;
                MediaPagerActivity mediaPagerActivity = mediaScanListener.activity;
                ArrayList files = mediaScanListener.files;
                ArrayList positions = mediaScanListener.positions;
                ArrayList<MediaItem> viewOnlyItems = MediaPagerActivity.viewOnlyList;
                Objects.requireNonNull(mediaPagerActivity);
                // View-only mode skips the removal and closes the pager.
                if (MediaPagerActivity.viewOnly) {
                    mediaPagerActivity.finish();
                    return;
                }
                // Positions go to removeMediaAt in list order, e.g. [2, 5] calls it with 2 and
                // then with 5. The screen and tab checks below lead to the same removal call.
                for (int i = 0; i < positions.size(); i++) {
                    if (MainFragment.currentScreenIndex == 0) {
                        if (GalleryFragment.currentTab == 1) {
                            ArrayList<MediaItem> items = mediaPagerActivity.mediaList;
                            // A null or empty mediaList skips this position but does not stop the
                            // loop.
                            if (items == null || items.isEmpty()) {
                                continue;
                            }
                            // positions.get(i) + "" gives a string, so both Integer entries and
                            // numeric strings parse. Any other value throws NumberFormatException.
                            mediaPagerActivity.removeMediaAt(mediaPagerActivity.mediaList, Integer.parseInt(positions.get(i) + ""));
                        } else {
                            ArrayList<MediaItem> items = mediaPagerActivity.mediaList;
                            if (items == null || items.isEmpty()) {
                                continue;
                            }
                            mediaPagerActivity.removeMediaAt(mediaPagerActivity.mediaList, Integer.parseInt(positions.get(i) + ""));
                        }
                    } else {
                        ArrayList<MediaItem> items = mediaPagerActivity.mediaList;
                        if (items == null || items.isEmpty()) {
                            continue;
                        }
                        mediaPagerActivity.removeMediaAt(mediaPagerActivity.mediaList, Integer.parseInt(positions.get(i) + ""));
                    }
                }
                ViewPager viewPager = mediaPagerActivity.viewPager;
                // The pager adapter is notified only when the ViewPager and its adapter both
                // exist; refreshAdapter runs either way.
                if (!(viewPager == null || viewPager.getAdapter() == null)) {
                    mediaPagerActivity.viewPager.getAdapter().notifyDataSetChanged();
                }
                mediaPagerActivity.refreshAdapter();
            }
        });
    }
}
