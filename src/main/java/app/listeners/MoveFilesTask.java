/*
 * Callback pair for a background move. On success it calls the activity's startCopyOrMove with the
 * copy flag false and a final false argument. On failure it stores an error message chosen by the
 * flag and the platform check, then shows it as a toast.
 */
package app.listeners;

import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.draw.MediaUriHelper;
import callbacks.BackgroundTask;
import app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;

public final class MoveFilesTask implements BackgroundTask {

  public final AlbumsMediaActivity activity;
  public final ArrayList items;
  public final boolean isCopy;
  public final File target;

  public MoveFilesTask(final AlbumsMediaActivity activity, final ArrayList items, final File target) {
    this.activity = activity;
    this.items = items;
    // Always false for this task, so failures use the move wording unless
    // MediaUriHelper.isAndroid11OrAbove() is true.
    this.isCopy = false;
    this.target = target;
  }

  @Override
  public void onFailure() {
    // When MediaUriHelper.isAndroid11OrAbove() is true, both flag values give the same
    // not-supported message.
    if (isCopy){
      if (!MediaUriHelper.isAndroid11OrAbove()) {
        activity.statusMessage = activity.getResources().getString(R.string.trouble_coping);
      }else{
        activity.statusMessage = activity.getResources().getString(R.string.sys_not_supporting);
      }
    } else {
      if (!MediaUriHelper.isAndroid11OrAbove()) {
        activity.statusMessage = activity.getResources().getString(R.string.trouble_moving);
      }else{
        activity.statusMessage = activity.getResources().getString(R.string.sys_not_supporting);
      }
    }
    UiUtils.showPlainToast(activity, activity.statusMessage);
  }

  @Override
  public void onSuccess() {
    activity.startCopyOrMove(items, isCopy, target, false);
  }
}
