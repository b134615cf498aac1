/*
 * Binds the web fragment's back icon, title, web view and progress bar by id, and attaches a
 * debounced back listener to the icon. unbind nulls those fields, detaches the listener, and
 * throws if called twice.
 */
package com.android.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class WebFragment_ViewBinding implements Unbinder {
    public WebFragment target;

    /**
     * Kept only so unbind can remove the listener after the fragment's field has been nulled.
     */
    public View backView;

    public WebFragment_ViewBinding(WebFragment target, View source) {
        this.target = target;

        // A missing id or wrong view class makes these lookups throw, so binding fails at once
        // rather than later.
        View view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new WebBackClickListener(target));
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.webview = Utils.castView(Utils.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'", WebView.class);
        target.progress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public final void unbind() {
        WebFragment target = this.target;
        if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails the check above.
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.webview = null;
        target.progress = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
