/*
 * Shows one image from a path passed in the fragment arguments, loading it with Glide into a
 * gesture image view while a progress bar is visible. ImageLoadListener2 hides that bar when the
 * load ends. Taps on any of the three image views go through notifyTapped, which hides the host
 * activity's controls. onDestroy cancels the Glide request only while the activity is still alive.
 */
package app.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.util.MediaUtils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.android.views.gestures.GestureFrameLayout;
import com.android.views.gestures.views.GestureImageView;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import pl.droidsonroids.gif.GifTextureView;

public class ImageViewerFragment extends BaseMediaFragment {

    public ProgressBar loadingBar;
    public String imagePath = "";
    /**
     * Zero means the size is not measured yet; onCreateView fills both sizes once from the
     * display.
     */
    public int screenWidth = 0;
    public GifTextureView gifView;

    
    public int screenHeight = 0;
    
    public SubsamplingScaleImageView scaleImageView;
    
    public GestureImageView imageView;
    
    public float zoom = 1.0F;

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image, container, false);
        Bundle bundle = getArguments();
        // getArguments must be non-null here, since the bundle is read without a check; a missing
        // key yields a null path.
        this.imagePath = bundle.getString("imagePath");
        bundle.getInt("index", 0);
        this.loadingBar = root.findViewById(R.id.mLoadingBar);
        this.imageView = root.findViewById(R.id.gestures_view);
        GestureFrameLayout gestureFrame = root.findViewById(R.id.gif_view_frame);
        this.gifView = root.findViewById(R.id.gif_view);
        this.scaleImageView = root.findViewById(R.id.image);
        root.findViewById(R.id.ivVideoPlay).setVisibility(View.GONE);
        
        
        // All three views share one tap action.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ImageViewerFragment.notifyTapped(ImageViewerFragment.this);
            }
        });
        this.gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ImageViewerFragment.notifyTapped(ImageViewerFragment.this);
            }
        });
        this.scaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ImageViewerFragment.notifyTapped(ImageViewerFragment.this);
            }
        });
        this.imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                float currentZoom = ImageViewerFragment.this.zoom;
                // Returning false leaves the event unconsumed, so the gesture view still handles
                // its own touch gestures.
                return false;
            }
        });
      
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            // getActivity must be non-null here. getRealMetrics gives the full display size,
            // including the areas taken by system bars.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            this.screenWidth = metrics.widthPixels;
            this.screenHeight = metrics.heightPixels;
        }
        String mimeType = MediaUtils.getMimeType(this.imagePath);
        
         ((RequestBuilder) Glide.with(requireContext()).load(this.imagePath).placeholder(R.drawable.ic_img_thumb)).listener(new ImageLoadListener2(this)).into(this.imageView);
      
        return root;
    }

    @Override
    public final void onDestroy() {
        // Glide.with rejects an activity that is destroyed, so the request is cleared only while
        // the host is still running. Any exception is printed instead of thrown, and
        // super.onDestroy still runs.
        try {
            Context mContext = getContext();
            if (mContext != null && (mContext instanceof Activity)) {
                Activity activity = (Activity) mContext;
                if (!(activity.isDestroyed() || activity.isFinishing())) {
                    Glide.with(mContext).clear(this.imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Looks up the controls listener lazily: on first use the host activity is cast to
     * ControlsListener and cached on the fragment. A null activity leaves it null and the tap is
     * ignored. An activity that does not implement the interface makes the cast throw
     * ClassCastException.
     */
    public static void notifyTapped(ImageViewerFragment frag) {
        if (frag.controlsListener == null) {
            frag.controlsListener = (BaseMediaFragment.ControlsListener) frag.getActivity();
        }
        BaseMediaFragment.ControlsListener controlsListener = frag.controlsListener;
        if (controlsListener != null) {
            controlsListener.setControlsVisible(false);
        }
    }

    @Override
    public final void onPageVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onPageShown() {
    }

}
