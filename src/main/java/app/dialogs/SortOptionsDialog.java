/*
 * Shows a bottom sheet for choosing how the vault file list is sorted. On creation it reads the
 * saved field and order codes from preferences and checks the matching radio buttons. On Done it
 * maps the checked buttons back to codes and stores them under the same keys. When a listener is
 * set, it then reloads the files fragment from the database. Fields are coded 1 to 4 and orders
 * 1023 or 1024, as the comments on sortField and sortOrder show.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentManager;

import com.android.fragment.VFilesFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.videoplayer.VFilesCreateClickListener;

import app.draw.AppPreferences;

public class SortOptionsDialog extends BottomSheetDialogFragment {
    /**
     * Copies of the codes as loaded, taken before the user changes anything.
     */
    public int savedSortField;
    public int savedSortOrder;

    public MaterialButton doneButton;
    public RadioGroup sortingGroup;
    public RadioGroup orderGroup;
    public AppCompatRadioButton byNameButton;
    public AppCompatRadioButton bySizeButton;
    public AppCompatRadioButton byLastUpdatedButton;
    public AppCompatRadioButton byCreatedButton;
    public AppCompatRadioButton ascButton;
    public AppCompatRadioButton descButton;

    /**
     * Created in onCreateView; its pref field is read directly, and putIntPref writes the new
     * codes.
     */
    public AppPreferences prefs;

    /**
     * When set, it must be a VFilesCreateClickListener, since Done casts it to reach the files
     * fragment.
     */
    public SortListener listener;

    // 1 = name, 2 = created, 3 = last updated, 4 = size
    public int sortField = 3;
    // 1023 = ascending, 1024 = descending
    public int sortOrder = 1024;

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Committed with state loss allowed; any exception is printed and swallowed.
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

        View view = inflater.inflate(R.layout.bs_dialog_sort, container, false);

        try {
            LayoutInflater gelleryLayout = ((Activity) getContext()).getLayoutInflater();

            // Prepare UI
            prefs = new AppPreferences(getContext());
            doneButton = view.findViewById(R.id.mBtnDone);
            sortingGroup = view.findViewById(R.id.rg_sorting);
            orderGroup = view.findViewById(R.id.rg_order);
            byNameButton = view.findViewById(R.id.rb_fname);
            bySizeButton = view.findViewById(R.id.rb_fsize);
            byLastUpdatedButton = view.findViewById(R.id.rb_last_updated);
            byCreatedButton = view.findViewById(R.id.rb_created);
            ascButton = view.findViewById(R.id.rb_asc);
            descButton = view.findViewById(R.id.rb_desc);

            // The created option is hidden, yet a stored field of 2 still checks it, and Done maps
            // its id back to 2, so that value is kept.
            byCreatedButton.setVisibility(View.GONE);

            // The first key holds the field code and the second the order code. With no saved
            // values the defaults are 3 and 1024, meaning last updated and descending.
            sortField = prefs.pref.getInt("vault_sort_order", 3);
            sortOrder = prefs.pref.getInt("vsort_order", 1024);

            savedSortField = sortField;
            savedSortOrder = sortOrder;

            // A field outside 1 to 4 checks no button; Done then falls to the default branch and
            // saves 3.
            switch (sortField){
                case 1: byNameButton.setChecked(true); break;
                case 2: byCreatedButton.setChecked(true); break;
                case 3: byLastUpdatedButton.setChecked(true); break;
                case 4: bySizeButton.setChecked(true); break;
            }
            // An order other than 1023 or 1024 checks neither button; Done then saves 1024, since
            // only rb_asc maps to 1023.
            if (sortOrder == 1024){
                descButton.setChecked(true);
            }else if (sortOrder == 1023){
                ascButton.setChecked(true);
            }

            // listeners
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The default branch covers rb_last_updated and also -1, the id returned when
                    // no button is checked.
                    switch (sortingGroup.getCheckedRadioButtonId()) {
                        case R.id.rb_fname:
                            sortField = 1;
                            break;
                        case R.id.rb_fsize:
                            sortField = 4;
                            break;
                        case R.id.rb_created:
                            sortField = 2;
                            break;
                        default:
                            sortField= 3;
                            break;
                    }

                    if (orderGroup.getCheckedRadioButtonId() == R.id.rb_asc) {
                        sortOrder = 1023;
                    }
                    else sortOrder = 1024;

                    // save the data
                    prefs.putIntPref("vault_sort_order", sortField);
                    // These are the keys read when the sheet opens, so it reopens with this choice
                    // even when no listener is set.
                    prefs.putIntPref("vsort_order", sortOrder);

                    if (listener != null) {
                        // The listener is cast to VFilesCreateClickListener, so any other
                        // SortListener would throw here.
                        VFilesFragment.loadMediaFromDb(((VFilesCreateClickListener) listener).vFilesFragment);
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
     * Declares no methods; only the cast type of the listener is used.
     */
    public interface SortListener { }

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
