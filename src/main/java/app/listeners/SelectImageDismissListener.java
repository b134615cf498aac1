/*
 * When the select-image popup closes, restores the drop-down arrow icon and the selection
 * controls. If lastToggledView is null, select-all is shown and unselect-all is hidden. Otherwise
 * only the recorded view is made visible again.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.android.wegallery.SelectImageActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class SelectImageDismissListener implements PopupWindow.OnDismissListener {
    public final SelectImageActivity activity;

    public SelectImageDismissListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
            activity.mIvArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_drop_down));
            if (activity.lastToggledView == null) {
                activity.lastToggledView = null;
                activity.mIvSelectAll.setVisibility(View.VISIBLE);
                activity.mIvUnSelectAll.setVisibility(View.GONE);

            } else {
                activity.lastToggledView.setVisibility(View.VISIBLE);

            }

    }
}
