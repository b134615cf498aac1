package app.listeners;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintSet;

import com.android.wegallery.ShareActivity;

 /**
  * Receives the loaded share thumbnail in b and sizes the editor to match it.
  */
 public final class ShareThumbLoadListener implements h7.h_2<Bitmap> {
     public final ShareActivity activity;

     public ShareThumbLoadListener(ShareActivity activity) {
         this.activity = activity;
     }

     @Override
            public boolean b(Object obj) {
                Bitmap loadedBmp = (Bitmap) obj;
                ShareActivity activity = this.activity;
                // A recycled bitmap is never measured or displayed.
                if (!loadedBmp.isRecycled()) {
                    // Match the editor's aspect ratio to the loaded image
                    String rat = loadedBmp.getWidth() + ":" + loadedBmp.getHeight();
                    ConstraintSet set2 = new ConstraintSet();
                    set2.clone(activity.mConstraintLayout);
                    // For example, a 1080x1920 bitmap gives the ratio "1080:1920".
                    set2.getConstraint(activity.mRlEditor.getId()).layout.dimensionRatio = rat;
                    set2.applyTo(activity.mConstraintLayout);
                    activity.mIvThumb.setImageBitmap(loadedBmp);
                }
                // Returns false in every case, whether or not the bitmap was used.
                return false;
            }

     @Override
            public void d(r6.s_2 arg0) {
            }
}
