/*
 * Shows a black bottom sheet with save and discard buttons and forwards each tap to the
 * DiscardCallback in callback. Neither button dismisses the sheet, so whoever implements the
 * callback must close it. When callback is null, a tap does nothing.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class DiscardDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    /**
     * Implemented by the host. Each tap on the matching button makes one call.
     */
    public interface DiscardCallback {
        void onDiscard();

        void onSave();
    }

    /**
     * Read at tap time rather than at bind time, so it can be set or replaced while the sheet is
     * open.
     */
    public DiscardCallback callback;

    public MaterialButton discardButton;

    /**
     * Commits with state loss allowed and swallows exceptions, so a failed show leaves no sheet.
     */
    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle mediaGridBundle) {
        super.onCreate(mediaGridBundle);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeBlack);
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        super.onDismiss(paramDialogInterface);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bs_dialog_discard, container, false);
        // A binding error is printed, and the view is returned with only the listeners attached
        // before the failure.
        try {
            ((Activity) requireContext()).getLayoutInflater();

            discardButton = (MaterialButton) root.findViewById(R.id.mBtnDiscard);

            ((MaterialButton) root.findViewById(R.id.mBtnSave)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // Copied to a local so the call uses the value that passed the null check.
                        DiscardCallback cv = callback;
                        cv.onSave();
                    }
                }
            });
            discardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        DiscardCallback cv = callback;
                        cv.onDiscard();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return root;
    }


    // Only the base bookkeeping runs; the sheet does nothing of its own here
    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
}
