/*
 * Holds an EditActivity and a uri for a RateDialog listener, but declares nothing beyond its
 * constructor.
 */
package app.listeners;

import android.net.Uri;

import com.android.wegallery.EditActivity;

import app.rating.RateDialog;

public final class EditUriCallback implements RateDialog.RateDialogListener {
    public final EditActivity activity;
    public final Uri uri;

    public EditUriCallback(EditActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }
}
