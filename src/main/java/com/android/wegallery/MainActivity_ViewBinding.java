/*
 * Finds the FrameLayout with ID root inside the given view and stores it in MainActivity.root.
 * unbind clears that field and throws if called twice.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.root = Utils.castView(Utils.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
