/*
 * When crop save is tapped, logs a "Crop_Save" event through OfflineSignalStore. It then asks the
 * EditActivity to apply CropHelper's current result, passing an EditCropCallback built on the same
 * listener.
 */
package app.draw;

import android.view.View;

import com.android.wegallery.EditActivity;
import com.android.wegallery.EditCropCallback;

import app.analytics.OfflineSignalStore;

public final class CropSaveClickListener implements View.OnClickListener {
    public final CropOptionListener host;

    public CropSaveClickListener(CropOptionListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        EditActivity.CropResultListener listener = (EditActivity.CropResultListener) host.listener;

        OfflineSignalStore.logItemEvent(listener.activity, "Crop_Save");
        listener.activity.applyCrop(CropHelper.getResult(), new EditCropCallback(listener));

    }

}
