/*
 * When crop cancel is tapped, restores the edit screen: the crop thumbnail goes to zero alpha, the
 * plain thumbnail is shown and the main menu returns.
 */
package app.draw;

import android.view.View;

import com.android.wegallery.EditActivity;

public final class CropCancelClickListener implements View.OnClickListener {
    public final CropOptionListener host;

    public CropCancelClickListener(CropOptionListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        EditActivity.CropResultListener listener = (EditActivity.CropResultListener) host.listener;

        listener.activity.mIvCropThumb.setAlpha(0.0f);
        listener.activity.mIvThumb.setAlpha(1.0f);
        listener.activity.setMainMenuVisible(true);

    }

}
