/*
 * Listener for the search icon that hands each click let through by the debouncing base to the
 * fragment's onViewClicked, along with the clicked view.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AlbumsFragment_ViewBinding$SearchClickListener extends DebouncingOnClickListener {
  public final AlbumsFragment fragment;

  public AlbumsFragment_ViewBinding$SearchClickListener(AlbumsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View p0) {
    this.fragment.onViewClicked(p0);
  }
}
