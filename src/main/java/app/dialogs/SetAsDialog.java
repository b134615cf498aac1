/*
 * Lets the user choose one of three targets with check boxes that behave like radio buttons: home,
 * lock or both, stored as 1, 2 and 3. The sheet opens with option 1 selected. When Set is tapped,
 * the chosen number goes to an OpenFileRunnable posted to the UI thread of the listener's
 * activity, and then the sheet closes.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import app.listeners.MediaPagerCallback;
import app.listeners.OpenFileRunnable;

public class SetAsDialog extends BottomSheetDialogFragment {

    public static final int ZERO_VALUE = 0;

    public AppCompatCheckBox homeCheckBox, lockCheckBox, bothCheckBox;
    public ImageView closeIcon;

    public SetAsListener listener;
    /**
     * Holds 1, 2 or 3 once onCreateView has run; -1 only remains if the view setup failed before
     * the first selectOption call.
     */
    public int selectedOption = -1;

    /**
     * Declares no methods; the listener is used only after a cast to MediaPagerCallback, so
     * whatever is assigned must be one.
     */
    public interface SetAsListener {
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss permits showing after the host saved its state; failures are
            // printed and the sheet stays hidden.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, gallery.album.photos.photogallery.photovault.galleryx.R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, so its show listener and window can be
        // set up here.
        getDialog().setOnShowListener(new ExpandOnShowListener());
        View view = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_dialog_set_as, container, false);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //all clicks are done here

        try {

            ((Activity) requireContext()).getLayoutInflater();

            homeCheckBox = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mChbHome);
            lockCheckBox = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mChbLock);
            bothCheckBox = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mChbBoth);
            closeIcon = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mIvClose);
            // Preselects home so that Set always has a valid option even if the user taps nothing.
            selectOption(1);
            homeCheckBox.setOnClickListener(v -> selectOption(1));
            lockCheckBox.setOnClickListener(v -> selectOption(2));
            bothCheckBox.setOnClickListener(v -> selectOption(3));

            MaterialButton btnSet = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnSet);
            btnSet.setOnClickListener(v -> {
                if (selectedOption != -1 && listener != null) {
                    // A listener that is not a MediaPagerCallback throws here, inside the click
                    // handler, where no catch surrounds it.
                    MediaPagerCallback callback = (MediaPagerCallback) listener;
                    callback.activity.runOnUiThread(new OpenFileRunnable(callback, selectedOption));
                }
                dismiss();
            });

            closeIcon.setOnClickListener(v -> dismiss());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Clears all three boxes and resets their text colour before marking one, which keeps exactly
     * one box checked and highlighted. The raw id is stored before the switch, so selectOption(5)
     * highlights home but leaves selectedOption at 5.
     */
    public void selectOption(int optionId) {
        homeCheckBox.setChecked(false);
        lockCheckBox.setChecked(false);
        bothCheckBox.setChecked(false);

        homeCheckBox.setTextColor(requireContext().getResources().getColor(gallery.album.photos.photogallery.photovault.galleryx.R.color.onSurface));
        lockCheckBox.setTextColor(requireContext().getResources().getColor(gallery.album.photos.photogallery.photovault.galleryx.R.color.onSurface));
        bothCheckBox.setTextColor(requireContext().getResources().getColor(gallery.album.photos.photogallery.photovault.galleryx.R.color.onSurface));

        selectedOption = optionId;

        switch (optionId) {
            case 1:
            // The default case shares the home branch, so any id other than 2 or 3 highlights
            // home.
            default:
                homeCheckBox.setChecked(true);
                homeCheckBox.setTextColor(requireContext().getResources().getColor(gallery.album.photos.photogallery.photovault.galleryx.R.color.primary));
                break;
            case 2:
                lockCheckBox.setChecked(true);
                lockCheckBox.setTextColor(requireContext().getResources().getColor(gallery.album.photos.photogallery.photovault.galleryx.R.color.primary));
                break;
            case 3:
                bothCheckBox.setChecked(true);
                bothCheckBox.setTextColor(requireContext().getResources().getColor(gallery.album.photos.photogallery.photovault.galleryx.R.color.primary));
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
