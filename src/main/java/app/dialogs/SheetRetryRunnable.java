package app.dialogs;

import androidx.fragment.app.FragmentManager;

public final class SheetRetryRunnable implements Runnable {
    public final GalleryDeleteSheet sheet;

    public SheetRetryRunnable(GalleryDeleteSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        // Failures are printed and not rethrown, so a posted dismiss never throws out of the
        // message loop.
        try {
            // DISMISS THROUGH THE MANAGER, OR FALL BACK TO THE STATE-LOSS DISMISS
            FragmentManager fm2 = sheet.fragmentManager;
            // fragmentManager is set only by show, so it is null when the sheet was shown some other
            // way.
            if (fm2 != null && !fm2.isStateSaved()) {
                sheet.dismiss();
            } else {
                sheet.dismissAllowingStateLoss();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
