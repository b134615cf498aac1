/*
 * Opens the current pager item in another app through an ACTION_VIEW intent typed by the file's
 * extension.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.android.fragment.GalleryFragment;
import com.android.wegallery.MediaPagerActivity;

import app.util.ContentFileProvider;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {

  public final MediaPagerActivity activity;

  public ShareClickListener(final MediaPagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dismissMoreMenu();
    final String path = activity.getMediaPathAt(GalleryFragment.resetCount);
    final Intent mIntent = new Intent();
    mIntent.setAction(Intent.ACTION_VIEW);
    Uri contentUri;
    final File mediaFile = new File(path);
    MimeTypeMap mmm = MimeTypeMap.getSingleton();
    // The extension is the text after the last dot, e.g. jpg for a.b.jpg; for a name with no dot,
    // the whole name is looked up.
    String mimeType = mmm.getMimeTypeFromExtension(mediaFile.getName().substring(mediaFile.getName().lastIndexOf(".") + 1));
    // From API 24, file URIs can't be handed to other apps, so a ContentFileProvider content URI
    // is used with read permission granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      contentUri = ContentFileProvider.toContentUri(activity,mediaFile);
    }else{
      contentUri = Uri.fromFile(mediaFile);
    }
    mIntent.setDataAndType(contentUri, mimeType);
    activity.startActivity(mIntent);
  }
}
