/*
 * On click, changes the activity window's soft-input mode and then dismisses the text editor; the
 * fragment's activity must still be attached.
 */
package app.videoplayer;

import android.view.View;

public final class SoftInputClickListener implements View.OnClickListener {
    public final TextEditorDialogFragment fragment;

    public SoftInputClickListener(TextEditorDialogFragment textEditorDialogFragment) {
        this.fragment = textEditorDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getActivity().getWindow().setSoftInputMode(3);
        this.fragment.dismissEditor();
    }
}
