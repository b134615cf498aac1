package app.listeners;

import android.view.View;

import com.android.wegallery.MainActivity;

/**
 * A click on the feedback sheet that only calls dismiss and sends nothing.
 */
public final class BottomSheetDismissClickListener implements View.OnClickListener {
    public final MainActivity.FeedbackSheet sheet;

    public BottomSheetDismissClickListener(MainActivity.FeedbackSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        this.sheet.dismiss();
    }
}
