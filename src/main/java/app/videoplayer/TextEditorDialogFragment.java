/*
 * Full-screen, transparent dialog holding one EditText, which is filled from the "editor_text_arg"
 * argument and takes focus when the dialog is shown. The static keyboardShown flag is shared by
 * every instance: onResume requests the soft keyboard only while the flag is false, and
 * dismissEditor clears it again. The static listener is cleared in onDestroy.
 */
package app.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.util.UiUtils;

public class TextEditorDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; dismissEditor is the only place here that resets it to
     * false.
     */
    public static boolean keyboardShown;
    public EditText editText;
    /**
     * Static, and cleared when any instance is destroyed.
     */
    public static EditorListener listener;
    public Activity activity_;

    @Deprecated
    public TextEditorDialogFragment() {
        
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(1);
        dialog.requestWindowFeature(4);
        return dialog;
    }

    public final void dismissEditor() {
        dismiss();
        // Resetting the flag lets the next editor that opens request the keyboard again.
        keyboardShown = false;
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onAttach(Activity activity) {
        Activity activity2 = activity;
      
        // Keeps the host activity given to the deprecated onAttach(Activity) callback.
        this.activity_ = activity2;
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(gallery.album.photos.photogallery.photovault.galleryx.R.layout.text_editor_layout, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        // Clearing the static field stops it from holding a listener after this dialog is gone.
        listener = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // editText must already be set by onViewCreated. Posting defers focus until the view is laid out. The
        // view is made focusable first, because requestFocus cannot take focus otherwise.
        editText.post(new Runnable() {
            @Override
            public final void run() {
                editText.setFocusableInTouchMode(true);
                editText.setFocusable(true);
                editText.requestFocus();
                if (!keyboardShown) {
                    ((InputMethodManager) TextEditorDialogFragment.this.getActivity().getSystemService("input_method")).showSoftInput(editText, 1);
                    keyboardShown = true;
                }
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // A zero colour is fully transparent, and -1 for both sizes is MATCH_PARENT,
                    // so the window fills the screen with no background and no dim.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(-1, -1);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    window.setDimAmount(0.0F);
                    window.setAttributes(attributes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        String str;
        Bundle bundle = getArguments();
        String str2 = "";
        // Without arguments the text falls back to the empty string.
        if (bundle != null) {
            str = bundle.getString("editor_text_arg");
        } else {
            str = str2;
        }
        editText = view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.edit_text_view);
        // Text containing "Click Me" has every occurrence of it removed; for example, "Click Me to
        // edit" becomes " to edit". Any other text, null included, is set as it is. Both branches
        // post ShowKeyboardRunnable after 500 ms.
        if (str == null || UiUtils.isNullOrBlank(str) || !str.contains("Click Me")) {
            this.editText.setText(str);
            EditText editText2 = this.editText;
            editText2.postDelayed(new ShowKeyboardRunnable(this), 500);
        } else {
            this.editText.setText(str.replace("Click Me", str2));
            EditText editText3 = this.editText;
            editText3.postDelayed(new ShowKeyboardRunnable(this), 500);
        }
        // The watcher is added after the initial text is set, so the setText calls above do not
        // reach it.
        this.editText.addTextChangedListener(new SearchTextWatcher(this));

        view.findViewById(gallery.album.photos.photogallery.photovault.galleryx.R.id.text_editor_root).setOnClickListener(new SoftInputClickListener(this));
    }

    public interface EditorListener {
    }
}
