/*
 * Callback pair for a background copy. On success it passes the items and target to the activity's
 * copyOrMoveFiles with the copy flag set. On failure it picks a message, stores it in the
 * activity's statusMessage and shows it as a toast.
 */
package app.listeners;

import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.draw.MediaUriHelper;
import callbacks.BackgroundTask;
import app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;

public final class CopyFilesTask implements BackgroundTask {

  public final AlbumsMediaActivity activity;
  public final boolean isCopy;
  public final ArrayList items;
  public final File target;

  public CopyFilesTask(final AlbumsMediaActivity activity, final ArrayList items, final File target) {
    this.activity = activity;
    // Always true for this task; it selects the copy wording and is passed to copyOrMoveFiles.
    this.isCopy = true;
    this.items = items;
    this.target = target;
  }

  @Override
  public void onFailure() {
    // When MediaUriHelper.isAndroid11OrAbove() is true, the message is the not-supported one;
    // otherwise it is the copy- or move-specific one.
    if (isCopy){
      if (!MediaUriHelper.isAndroid11OrAbove()) {
        activity.statusMessage = activity.getString(R.string.trouble_coping);
      }else{
        activity.statusMessage = activity.getResources().getString(R.string.sys_not_supporting);
      }
    }else{
      if (!MediaUriHelper.isAndroid11OrAbove()) {
        activity.statusMessage = activity.getString(R.string.trouble_moving);
      }else{
        activity.statusMessage = activity.getResources().getString(R.string.sys_not_supporting);
      }
    }
    UiUtils.showPlainToast(activity, activity.statusMessage);
  }

  @Override
  public void onSuccess() {
    activity.copyOrMoveFiles(isCopy, items, target);
  }
}
