/*
 * Binds SlideShowActivity's views by id and attaches the debounced click forwarders:
 * SliderClickListener to the slide area, DurationClickListener to the duration label and
 * CancelClickListener to the cancel icon. The constructor fills the target's fields and keeps each
 * clickable view. That lets unbind clear the fields, detach the listeners and drop its own
 * references, and a second unbind throws.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.android.slider.SliderLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Binding implementation for SlideShowActivity.
 */
public class SlideShowActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a repeated unbind is detected.
     */
    public SlideShowActivity target;

    public View sliderclickView;
    public View mTvDurationView;
    public View mIvCancelView;

    public SlideShowActivity_ViewBinding(final SlideShowActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // the view has another type. A layout mismatch therefore fails at bind time.
        view = Utils.findRequiredView(source, R.id.slider, "field 'mDemoSlider'");
        target.mDemoSlider = Utils.castView(view, R.id.slider, "field 'mDemoSlider'", SliderLayout.class);
        view = Utils.findRequiredView(source, R.id.sliderclick, "field 'sliderclick' and method 'onViewClicked'");
        target.sliderclick = Utils.castView(view, R.id.sliderclick, "field 'sliderclick'", ImageView.class);
        sliderclickView = view;
        // The kept view lets unbind remove this listener later.
        view.setOnClickListener(new SliderClickListener(target));
        view = Utils.findRequiredView(source, R.id.mTvDuration, "field 'mTvDuration' and method 'onViewClicked'");
        target.mTvDuration = Utils.castView(view, R.id.mTvDuration, "field 'mTvDuration'", TextView.class);
        mTvDurationView = view;
        view.setOnClickListener(new DurationClickListener(target));
        view = Utils.findRequiredView(source, R.id.mIvCancel, "field 'mIvCancel' and method 'onViewClicked'");
        target.mIvCancel = Utils.castView(view, R.id.mIvCancel, "field 'mIvCancel'", ImageView.class);
        mIvCancelView = view;
        view.setOnClickListener(new CancelClickListener(target));
        view = Utils.findRequiredView(source, R.id.mLLOptions, "field 'mLLOptions'");
        target.mLLOptions = Utils.castView(view, R.id.mLLOptions, "field 'mLLOptions'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SlideShowActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDemoSlider = null;
        target.sliderclick = null;
        target.mTvDuration = null;
        target.mIvCancel = null;
        target.mLLOptions = null;

        // Removing the listeners means the views no longer hold a reference to the activity
        // through them.
        sliderclickView.setOnClickListener(null);
        sliderclickView = null;
        mTvDurationView.setOnClickListener(null);
        mTvDurationView = null;
        mIvCancelView.setOnClickListener(null);
        mIvCancelView = null;
    }
}
