/*
 * Shows a bottom sheet with two radio groups, one for the sort key and one for its direction,
 * preloaded from AppPreferences. Done maps the checked buttons back to numeric codes and writes
 * both to preferences. It then tells the listener whether either value differs from what the sheet
 * opened with, and closes. Key codes are 1 name, 2 created, 3 last updated and 4 size; directions
 * are 1023 ascending and 1024 descending.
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
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import app.draw.AppPreferences;

public class SortDialog extends BottomSheetDialogFragment {
    public MaterialButton doneButton;
    public RadioGroup sortingGroup, orderGroup;

    public AppCompatRadioButton nameRadio, createdRadio, sizeRadio, lastUpdatedRadio, ascRadio, descRadio;

    /**
     * The defaults (last updated, descending) are replaced in onCreateView by the stored values
     * and are used only if the view setup fails before that.
     */
    public int sortType = 3;
    public int sortOrder = 1024;
    /**
     * Snapshot of the values at open time, compared on Done to decide the listener's flag.
     */
    public int originalOrder, originalSortType;

    public AppPreferences sortPrefs;
    public SortChangeListener listener;

    public interface SortChangeListener {
        void onSortChanged(boolean b);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, tag);
            // Unlike the other sheets this uses commit, so showing after the host saved its state
            // throws, and that exception is only printed.
            ft.commit();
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
        View view = inflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.bs_dialog_sort, container, false);
        //all clicks are done here

        try {

            ((Activity) requireContext()).getLayoutInflater();
            sortPrefs = new AppPreferences(requireContext());
            doneButton = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.mBtnDone);
            sortingGroup = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rg_sorting);
            orderGroup = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rg_order);
            nameRadio = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_fname);
            sizeRadio = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_fsize);
            lastUpdatedRadio = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_last_updated);

            createdRadio = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_created);
            ascRadio = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_asc);
            descRadio = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_desc);

            // getSortOrder supplies the key code and getSortMode the direction, the reverse of
            // what their names suggest.
            sortType = sortPrefs.getSortOrder();
            sortOrder = sortPrefs.getSortMode();

            originalSortType = sortType;
            originalOrder = sortOrder;


            // A stored key outside 1 to 4 leaves no key button checked, and Done then falls
            // through to the default, code 3.
            switch (sortType) {
                case 4:
                    sizeRadio.setChecked(true);
                    break;
                case 1:
                    nameRadio.setChecked(true);
                    break;
                case 2:
                    createdRadio.setChecked(true);
                    break;
                case 3:
                    lastUpdatedRadio.setChecked(true);
                    break;
            }

            // Any direction other than 1023 or 1024 leaves both direction buttons unchecked.
            if (sortOrder == 1024) {
                descRadio.setChecked(true);
            } else if (sortOrder == 1023) {
                ascRadio.setChecked(true);
            }

            doneButton.setOnClickListener(v -> {


                // With nothing or last updated checked, the default case gives code 3.
                switch (sortingGroup.getCheckedRadioButtonId()) {

                    case gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_fname:
                        sortType = 1;
                        break;
                    case gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_fsize:
                        sortType = 4;
                        break;
                    case gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_created:
                        sortType = 2;
                        break;
                    default:
                        sortType = 3;
                        break;
                }


                // Anything but ascending, including no selection, becomes 1024, descending.
                if (orderGroup.getCheckedRadioButtonId() != gallery.album.photos.photogallery.photovault.galleryx.R.id.rb_asc) {
                    sortOrder = 1024;
                } else {
                    sortOrder = 1023;
                }

                // Both values are written even when unchanged, so the stored prefs always match
                // the checked buttons after Done.
                sortPrefs.putIntPref("directory_sort_order", sortType);
                sortPrefs.putIntPref("sort_order", sortOrder);

                if (listener != null) {
                    // With a stored pair of 3 and 1024, choosing name and ascending gives 1 and
                    // 1023, which differs, so true is sent. Pressing Done without changes sends
                    // false.
                    if (sortType == originalSortType && sortOrder == originalOrder) {
                        listener.onSortChanged(false);
                    } else {
                        listener.onSortChanged(true);
                    }
                }

                // The sheet closes on Done even when no listener is set; Done is the only dismiss
                // control this code wires up.
                dismiss();

            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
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
