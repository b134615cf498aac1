package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.c0_2;

import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Bottom sheet that only reports button taps through callback and does no other work of its own.
 */
public class DiscardDialog extends com.google.android.material.bottomsheet.b_2 {

    /**
     * Implemented by the caller and invoked from a button click on the main thread.
     */
    public interface DiscardCallback {
        void onDiscard();
    }

    /**
     * Set before the sheet is shown. While it is null, both buttons do nothing.
     */
    public DiscardCallback callback;

    public MaterialButton discardButton;

    /**
     * Any exception while committing the transaction is printed and swallowed, so the sheet simply
     * does not appear.
     */
    @Override
    public final void T0(c0_2 fragmentManager, String tag) {
        try {
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(0, this, tag, 1);
            transaction.d();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void a0(Bundle mediaGridBundle) {
        super.a0(mediaGridBundle);
        R0(R.style.AppBottomSheetDialogThemeBlack);
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface) {
        super.onDismiss(paramDialogInterface);
    }

    @Override
    public final View b0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bs_dialog_discard, container, false);
        try {
            ((Activity) A()).getLayoutInflater();

            discardButton = (MaterialButton) root.findViewById(R.id.mBtnDiscard);

            ((MaterialButton) root.findViewById(R.id.mBtnSave)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        DiscardCallback cv = callback;
                        cv.onDiscard();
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


    // Marks the lifecycle callback as handled without running the base implementation
    @Override
    public final void i0() {
        X = true;
    }


    @Override
    public final void k0() {
        X = true;
    }
}
