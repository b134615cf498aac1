package com.android.wegallery;

import android.view.View;

import app.util.UiUtils;

/**
 * Ignores rapid clicks; otherwise dismisses the album popup and refreshes the selection.
 */
public final class SelectImageClickListener implements View.OnClickListener {
  private final SelectImageActivity.AlbumAdapter holder;

  public SelectImageClickListener(SelectImageActivity.AlbumAdapter holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // A tap judged rapid changes nothing. Otherwise the popup closes before the selection is
    // refreshed.
    if (UiUtils.isRapidClick()) return;
    holder.activity.dismissAlbumPopup();
    SelectImageActivity.setupPhotoGrid(holder.activity);
  }
}
