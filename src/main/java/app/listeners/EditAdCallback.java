/*
 * Ad callback holding the EditActivity and the uri it shares once the ad flow ends.
 */
package app.listeners;

import android.net.Uri;

import com.android.helpers.ad.AdManager;
import com.android.wegallery.EditActivity;

import app.ads.PrefsHelper;

public final class EditAdCallback implements AdManager.AdCallback {
    public final EditActivity activity;
    public final Uri uri;

    public EditAdCallback(EditActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    /**
     * Closed, skipped and result all end in shareAndFinish, so the share never depends on the ad
     * outcome.
     */
    @Override
    public final void onAdClosed() {
        this.activity.shareAndFinish(this.uri);
    }

    @Override
    public final void onAdSkipped() {
        this.activity.shareAndFinish(this.uri);
    }

    @Override
    public final void onAdResult(boolean rewarded) {
        // Only a result records the ad time and increments edit_save_count; closed and skipped
        // leave both untouched. Example: a stored count of 2 becomes 3, and a missing count
        // becomes 1.
        this.activity.adConfig.writeLongCommit("EditorSaveAdSeenTime", System.currentTimeMillis());
        this.activity.helper.putIntPref("edit_save_count", this.activity.helper.getIntPrefOr("edit_save_count", 0) + 1);
        // flagCached is a static field, so setting it affects the whole process.
        PrefsHelper.flagCached = true;
        this.activity.shareAndFinish(this.uri);
    }
}
