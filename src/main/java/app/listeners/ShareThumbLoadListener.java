/*
 * Glide listener for the share screen's thumbnail. On success with a bitmap that has not been
 * recycled, it sets the editor's dimension ratio to the bitmap's width:height and shows the bitmap
 * in the thumbnail view. Failures do nothing. Both methods return false, so Glide still passes the
 * resource or error on to the target as usual.
 */
package app.listeners;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.android.wegallery.ShareActivity;

 /**
  * Receives the loaded share thumbnail in onResourceReady and sizes the editor to match it.
  */
 public final class ShareThumbLoadListener implements RequestListener<Bitmap> {
     public final ShareActivity activity;

     public ShareThumbLoadListener(ShareActivity activity) {
         this.activity = activity;
     }

     @Override
            public boolean onResourceReady(Bitmap obj, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                Bitmap loadedBmp = (Bitmap) obj;
                ShareActivity activity = this.activity;
                // A recycled bitmap is left unused, and the layout keeps its earlier ratio.
                if (!loadedBmp.isRecycled()) {
                    // Match the editor's aspect ratio to the loaded image
                    String rat = loadedBmp.getWidth() + ":" + loadedBmp.getHeight();
                    // ConstraintSet changes take effect only through applyTo: the current
                    // constraints are cloned, the editor's ratio is changed, and the set is
                    // written back. For example, a 1080 by 1920 bitmap gives "1080:1920".
                    ConstraintSet set2 = new ConstraintSet();
                    set2.clone(activity.mConstraintLayout);
                    set2.getConstraint(activity.mRlEditor.getId()).layout.dimensionRatio = rat;
                    set2.applyTo(activity.mConstraintLayout);
                    activity.mIvThumb.setImageBitmap(loadedBmp);
                }
                return false;
            }

     @Override
            public boolean onLoadFailed(GlideException arg0, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
}
