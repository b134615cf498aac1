/*
 * Closes the album screen's popup, then opens the grid size dialog on the activity's fragment
 * manager. Any failure to show the dialog is only printed.
 */
package com.android.wegallery;

import android.view.View;

/**
 * Dismisses the popup window and shows the grid size dialog.
 */
public final class AlbumsMediaClickListener implements View.OnClickListener {
  private final AlbumsMediaActivity activity;

  public AlbumsMediaClickListener(AlbumsMediaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The popup is dismissed first, so it is gone even if showing the dialog throws.
    AlbumsMediaActivity.dismissPopupWindow(activity);
    try{
      AlbumsMediaActivity.GridSizeDialog dialog = new AlbumsMediaActivity.GridSizeDialog();
      dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
