/*
 * Shows a bottom sheet that asks where restored files should go: their original path or the folder
 * named in the second row. The two rows act as a pair of radio options, and tapping either row
 * sets both checkboxes and useOriginalPath together, so the flag and the boxes agree. Done hands
 * the flag to the listener's onRestore and closes the sheet.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class RestoreDialog extends BottomSheetDialogFragment {

    /**
     * Set by the caller before Done is tapped; it receives the choice as a single boolean.
     */
    public RestoreListener listener;

    public MaterialButton doneButton;
    public AppCompatCheckBox orgPathCheck, gVaultPathCheck;
    public LinearLayout orgPathLayout, gVaultPathLayout;


    /**
     * True means the original path; it starts true to match the checkbox state set in
     * onCreateView.
     */
    public boolean useOriginalPath = true;

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Committed with state loss allowed, so showing after the host saved its state does
            // not throw; other exceptions are printed and swallowed.
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bs_dialog_vrestore, container, false);

        try {
            LayoutInflater gelleryLayout = ((Activity) getContext()).getLayoutInflater();

            // Prepare UI
            doneButton = view.findViewById(R.id.mBtnDone);
            orgPathLayout = view.findViewById(R.id.mLLOrgPath);
            gVaultPathLayout = view.findViewById(R.id.mLLGVaultPath);
            orgPathCheck = view.findViewById(R.id.mChbOrgPath);
            gVaultPathCheck = view.findViewById(R.id.mChbGVaultPath);
            TextView gVaultPathTxt = view.findViewById(R.id.mTvGVaultPath);

            // The resource string is a format with two string slots, filled here with two fixed
            // strings for the second row's text.
            gVaultPathTxt.setText(String.format(getContext().getResources().getString(R.string.app_restore_path),
                    "SGallery", "Restore"));

            // These initial checks match the default value of useOriginalPath.
            orgPathCheck.setChecked(true);
            gVaultPathCheck.setChecked(false);

            // listeners
            orgPathLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orgPathCheck.setChecked(true);
                    gVaultPathCheck.setChecked(false);
                    useOriginalPath = true;
                }
            });
            gVaultPathLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orgPathCheck.setChecked(false);
                    gVaultPathCheck.setChecked(true);
                    useOriginalPath = false;
                }
            });
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, the choice is dropped and the sheet still goes through
                    // dismiss().
                    if (listener != null) {
                        // onRestore is called before dismiss(), so the listener gets the choice
                        // while the sheet is still attached.
                        listener.onRestore(useOriginalPath);
                    }
                    dismiss();
                }
            });

        }catch (Exception e){
            // A setup exception is printed and the view is still returned.
            e.printStackTrace();
        }
        return view;
    }


    /**
     * useOrignalPath is true for the original path and false for the other folder.
     */
    public interface RestoreListener { void onRestore(boolean useOrignalPath); }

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
