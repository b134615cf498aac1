package com.android.wegallery;

import android.net.Uri;

import app.util.UiUtils;

import com.android.simplecropview.CropImageView;

/**
 * Loads the crop source into the crop view and shows the main menu.
 */
public final class EditCropCallback implements ai.c_2 {
  private final EditActivity.CropResultHandler host;

  public EditCropCallback(EditActivity.CropResultHandler host) {
    this.host = host;
  }

  @Override
  public void a() {
    // Any failure is printed and swallowed, and the steps that already ran stay in effect.
    try {
      UiUtils.showProgressDialog(host.activity);
      CropImageView cropView = host.activity.mIvCropThumb;
      Uri sourceUri = EditActivity.resultUri;
      j5.b_2 loadCallback = host.activity.silentErrorListener;
      cropView.b0 = 0;
      cropView.c0 = 0;
      cropView.p0.submit(new h5.b_2(cropView, sourceUri, loadCallback));
      // The crop view is hidden and the plain thumbnail shown again before the main menu returns.
      host.activity.mIvCropThumb.setAlpha(0.0f);
      host.activity.mIvThumb.setAlpha(1.0f);
      host.activity.setMainMenuVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void b() { // do nothing
}

  @Override
  public void c() { // do nothing
}
}
