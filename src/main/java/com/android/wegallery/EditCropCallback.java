package com.android.wegallery;

import com.android.simplecropview.CropImageView;

/**
 * Loads the crop source into the crop view and shows the main menu.
 */
public final class EditCropCallback {
  private final EditActivity.CropResultListener host;

  public EditCropCallback(EditActivity.CropResultListener host) {
    this.host = host;
  }

  public void onCropApplied() {
    // Any failure is printed and swallowed, and the steps that already ran stay in effect.
    try {
      CropImageView cropView = host.activity.mIvCropThumb;
      cropView.setImageBitmap(EditActivity.currentBitmap);
      // The crop view is hidden and the plain thumbnail shown again before the main menu returns.
      host.activity.mIvCropThumb.setAlpha(0.0f);
      host.activity.mIvThumb.setAlpha(1.0f);
      host.activity.setMainMenuVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void b() { // do nothing
}

  public void c() { // do nothing
}
}
