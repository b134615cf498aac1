package com.android.wegallery;

import androidx.palette.graphics.Palette;

/**
 * Receives the palette of the album's header picture and tints the collapsed toolbar with it.
 */
public final class AlbumsMediaCallback implements Palette.PaletteAsyncListener {
  private final AlbumsMediaActivity owner;

  /**
   * Stores the host as given, with no null check.
   */
  public AlbumsMediaCallback(AlbumsMediaActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onGenerated(Palette palette) {
    if (palette != null) {
      owner.mCollapsingToolbar.setContentScrimColor(palette.getDominantColor(owner.mCollapsingToolbar.getSolidColor()));
    }
  }
}
