/*
 * Shows one image per pager page, with gesture zoom. newInstance packs the path into the
 * arguments. onCreateView reads it back, wires taps on all three image views to hide the controls,
 * measures the screen once, and starts a Glide bitmap load whose listener hides the loading bar
 * and keeps the bitmap in currentBitmap. loadImage later redraws the image turned a further 90
 * degrees, sharing the angle with other pages through a static field on the pager activity.
 * onDestroy clears the Glide request while the activity is still alive.
 */
package app.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.android.views.gestures.GestureFrameLayout;
import com.android.views.gestures.views.GestureImageView;
import com.android.wegallery.MediaPagerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import gallery.album.photos.photogallery.photovault.galleryx.R;
import app.util.ExifTags;
import app.util.MediaUtils;

import java.io.File;
import java.util.Objects;

import pl.droidsonroids.gif.GifTextureView;

public class ImagePageFragment extends BaseMediaFragment {
    /**
     * Empty until onCreateView reads the argument; loadImage decodes whatever path is stored here.
     */
    public String imagePath = "";
    /**
     * Zero means not yet measured; onCreateView fills both dimensions from the real display
     * metrics once per instance.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Local copy of the shared rotation angle, in degrees.
     */
    public int rotationDegrees;
    public ProgressBar loadingBar;
    /**
     * The last bitmap Glide delivered; loadImage falls back to it when decoding the file gives
     * nothing.
     */
    public Bitmap currentBitmap;

    public SubsamplingScaleImageView subsamplingView;
    public GestureImageView imageView;
    public GifTextureView gifView;

    /**
     * Use this factory instead of the constructor, because onCreateView reads "imagePath" from
     * these arguments and fails on a fragment created without them.
     */
    public static ImagePageFragment newInstance(String str, int i) {
        ImagePageFragment imagePageFragment = new ImagePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", str);
        bundle.putInt("index", i);
        imagePageFragment.setArguments(bundle);
        return imagePageFragment;
    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final void onPageShown() {
    }

    @Override
    public final void onPageVisibilityChanged(boolean z) {
    }

    /**
     * Rotates the displayed image 90 degrees counter-clockwise per call. It decodes the full file
     * again, falls back to the Glide bitmap on out-of-memory, updates the shared angle, and sets
     * the rotated bitmap on the gesture view. A missing or recycled bitmap, or a null rotation
     * result, leaves the view as it was, and the method does nothing before the view exists.
     */
    public final void loadImage() {
        GestureImageView imageView = this.imageView;
        if (imageView != null) {
            try {
                Bitmap decodeFile;
                try {
                    decodeFile = BitmapFactory.decodeFile(new File(this.imagePath).getAbsolutePath(), new BitmapFactory.Options());
                } catch (OutOfMemoryError oom) {
                    decodeFile = null;
                }
                Objects.toString(decodeFile);
                Objects.toString(this.currentBitmap);
                // Rotate a further 90 degrees counter-clockwise from the shared rotation state
                this.rotationDegrees = MediaPagerActivity.requestCode;
                // Java's remainder keeps the sign of the dividend, so successive calls give 0,
                // -90, -180, -270, and then -360 % 360 = 0 again.
                int i = (this.rotationDegrees - 90) % 360;
                this.rotationDegrees = i;
                if (i >= 360) {
                    this.rotationDegrees = 0;
                }
                // Written back so the next call, on this page or another, continues from the new
                // angle.
                MediaPagerActivity.requestCode = this.rotationDegrees;
                if (decodeFile == null) {
                    decodeFile = this.currentBitmap;
                }
                Objects.toString(this.currentBitmap);
                if (!(decodeFile == null || decodeFile.isRecycled())) {
                    // At angle 0 the freshly decoded, unrotated bitmap is shown as it is.
                    if (this.rotationDegrees != 0) {
                        // The target size comes from the view's current width and height, so the
                        // view must already be laid out.
                        decodeFile = ExifTags.rotateBitmap(decodeFile, this.rotationDegrees, this.imageView.getWidth(), this.imageView.getHeight());
                        Objects.toString(decodeFile);
                        if (decodeFile == null) {
                            return;
                        }
                    }
                    this.imageView.setImageBitmap(decodeFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
        Bundle bundle) {
        // getArguments() must be non-null here, which newInstance guarantees.
        View inflate = inflater.inflate(R.layout.fragment_image, viewGroup, false);
        this.imagePath = getArguments().getString("imagePath");
        this.loadingBar = inflate.findViewById(R.id.mLoadingBar);
        this.imageView = inflate.findViewById(R.id.gestures_view);
        GestureFrameLayout frameLayout = (GestureFrameLayout) inflate.findViewById(R.id.gif_view_frame);
        this.gifView = inflate.findViewById(R.id.gif_view);
        this.subsamplingView = inflate.findViewById(R.id.image);
        ((ImageView) inflate.findViewById(R.id.ivVideoPlay)).setVisibility(View.GONE);
        // All three display views share one tap handler that hides the pager controls.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImagePageFragment.onImageClicked(ImagePageFragment.this);
            }
        });
        this.gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImagePageFragment.onImageClicked(ImagePageFragment.this);
            }
        });
        this.subsamplingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImagePageFragment.onImageClicked(ImagePageFragment.this);
            }
        });
        // Measured only once per instance; getRealMetrics reports the full display, including the
        // area under the system bars.
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(displayMetrics);
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;
        }

        MediaUtils.getMimeType(this.imagePath);
        ((RequestBuilder<Bitmap>) Glide.with(requireContext()).asBitmap().load(this.imagePath).placeholder(R.drawable.ic_img_thumb)).listener(new ImageLoadListener(this)).into(this.imageView);
        return inflate;
    }

    /**
     * Glide.with on a destroyed activity throws, so the view's request is cleared only while the
     * hosting activity is neither destroyed nor finishing.
     */
    @Override
    public final void onDestroy() {
        try {
            Context A = getContext();
            if (!(A == null || this.imageView == null ||
                !(A instanceof Activity))) {
                Activity activity = (Activity) A;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    try {
                        Glide.with(A).clear(this.imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every path, including after a caught failure.
        super.onDestroy();
    }

    /**
     * Tap handler for every display view. On first use it takes the listener from the hosting
     * activity, which must implement ControlsListener or the cast throws. It then asks the
     * listener to hide the controls.
     */
    public static void onImageClicked(ImagePageFragment imagePageFragment) {
        if (imagePageFragment.controlsListener == null) {
            imagePageFragment.controlsListener = (ControlsListener) imagePageFragment.getActivity();
        }
        if (imagePageFragment.controlsListener != null) {
            imagePageFragment.controlsListener.setControlsVisible(false);
        }
    }
}
