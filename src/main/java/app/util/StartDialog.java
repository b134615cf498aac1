/*
 * Shows a full-screen start dialog that ignores back and outside touches until its start button is
 * pressed, which dismisses it and then calls the supplied StartCallback. The dialog and its
 * context live in static fields shared by both methods, and dismiss clears both so a later show
 * builds a new dialog.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class StartDialog {
	public static Context context;
	public static Dialog dialog;

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog = null;
		context = null;
	}

	public static void showStartDialog(Context mcontext, final StartCallback callback) {
		context = mcontext;
		// A dialog already on screen is left as it is, so repeated calls do not stack dialogs.
		if (dialog != null && dialog.isShowing()) {
		} else {
			try {
				dialog = new Dialog(context, R.style.dialog_theme);
				dialog.requestWindowFeature(1);
				dialog.setContentView(R.layout.layout_start);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				// A transparent background and match-parent width and height let the layout fill
				// the window.
				dialog.getWindow().setLayout(-1, -1);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);

				final LinearLayout mLLGallery = (LinearLayout) dialog.findViewById(R.id.mLLGallery);
				final LinearLayout mLLBottom = (LinearLayout) dialog.findViewById(R.id.mLLBottom);
				MaterialButton mBtnStart = (MaterialButton) dialog.findViewById(R.id.mBtnStart);
				ImageView mIvLogo = (ImageView) dialog.findViewById(R.id.mIvLogo);

				mBtnStart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						callback.onStart();
					}
				});

				if (mcontext != null && !dialog.isShowing()) {
					// The context is cast to Activity; a finishing activity gets no dialog, and
					// any exception here is caught and printed.
					if (((Activity) context).isFinishing())
						return;
					dialog.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static interface StartCallback {
		void onStart();
	}



}
