/*
 * Shows a bottom sheet offering ad removal, and finishes the host viewer activity when the sheet
 * closes unless the remove button was pressed. The static adRemoved flag carries that decision. It
 * is set on view creation, cleared by RemoveAdClickListener before the purchase starts, and set
 * again by checking the don't-show box. onDismiss reads the flag and then resets it.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.android.helpers.ad.AdManager;
import com.android.wegallery.MediaPagerActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import app.draw.AppPreferences;
import app.listeners.MediaPagerCallback2;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class NoAdsDialog extends BottomSheetDialogFragment {
    public AppPreferences adHelper;
    public MaterialButton removeAdButton;
    public AppCompatCheckBox dontShowCheckBox;
    public static boolean adRemoved = false;
    public NoAdsListener callback;
    public NoAdsDialog(NoAdsListener listener) {
        callback = listener;
    }

    /** Used when the sheet is re-created after a rotation or restore; onCreateView rejoins the viewer. */
    public NoAdsDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so the dialog it builds takes the
        // rounded-corner theme.
        setStyle(STYLE_NORMAL, R.style.lib_rate_round_corner);
        BottomSheetDialog dialog =
                (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bs_dialog_no_ads, container, false);
        // A sheet re-created without a listener rebuilds one from the host when the host is the
        // media viewer. On other hosts callback stays null and dismissal finishes nothing.
        if (callback == null && getActivity() instanceof MediaPagerActivity) {
            callback = new MediaPagerCallback2((MediaPagerActivity) getActivity());
        }
        // Arms the finish-on-dismiss flag each time the view is created.
        adRemoved = true;
        AdManager.pendingFlag = true;
        adHelper = new AppPreferences(requireContext());
        removeAdButton = view.findViewById(R.id.mBtnRemoveAd);
        dontShowCheckBox = view.findViewById(R.id.mChbDontShow);
        removeAdButton.setOnClickListener(new RemoveAdClickListener(this));
        dontShowCheckBox.setOnCheckedChangeListener( new DontShowCheckListener(this));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.callback != null) {
            // The flag is read before it is reset, so the next sheet starts cleared. The cast
            // requires callback to be a MediaPagerCallback2.
            boolean removeAd = adRemoved;
            MediaPagerCallback2 listener = (MediaPagerCallback2) this.callback;
            adRemoved = false;
            if (removeAd) {
                listener.activity.finish();
            }
        }
    }

    public interface NoAdsListener {
    }
}
