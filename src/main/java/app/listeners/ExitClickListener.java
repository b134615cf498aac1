package app.listeners;

import android.view.View;

import com.android.wegallery.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

public final class ExitClickListener implements View.OnClickListener {
    public final MainActivity.ThanksSheet activity;

    public ExitClickListener(MainActivity.ThanksSheet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BottomSheetDialogFragment thanksSheet = this.activity;
        int i = MainActivity.ThanksSheet.DEFAULT_VALUE;
        Objects.requireNonNull(thanksSheet);
        // When rateShown is set, the flag is cleared and the app keeps running. Otherwise
        // MainActivity finishes and the process exits after dismiss().
        if (MainActivity.rateShown) {
            MainActivity.rateShown = false;
            thanksSheet.dismiss();
            return;
        }
        thanksSheet.dismiss();
        MainActivity.instance.finish();
        System.exit(0);
    }
}
