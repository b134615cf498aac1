package com.android.wegallery;

/**
 * Implementation of {@link q2.b_2.d_2}.
 */
public final class AlbumsMediaCallback implements q2.b_2.d_2 {
  private final AlbumsMediaActivity.MediaCallbackHost owner;

  /**
   * Stores the host as given, with no null check.
   */
  public AlbumsMediaCallback(AlbumsMediaActivity.MediaCallbackHost owner) {
    this.owner = owner;
  }
}
