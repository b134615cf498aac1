/*
 * Shows a bottom-sheet rating prompt. onCreateView inflates the layout, creates the preferences,
 * binds the views and attaches RatingChangeListener to the stars and RateClickListener to the
 * button, and both listeners work through this dialog's public fields. openMarket sends the user
 * to the app's store page, first through the market scheme and then through the web URL. When the
 * dialog is dismissed with a listener set, that listener is treated as an EditUriCallback, which
 * records the prompt as shown and passes its uri to the editor's shareAndFinish.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.draw.AppPreferences;

import app.listeners.EditUriCallback;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class RateDialog extends BottomSheetDialogFragment {

    public interface RateDialogListener {}

    /**
     * openMarket and ReviewRequestCallback both use this activity; it is null after the
     * no-argument constructor, and then openMarket does nothing.
     */
    public Activity activity;

    public TextView rateButton;

    public RatingBar ratingBar;

    public TextView tipText;

    /**
     * Created in onCreateView, so it is null until the view is inflated.
     */
    public AppPreferences prefs;

    /**
     * Holds the time in milliseconds at which a click with four stars or more started the in-app
     * review.
     */
    public long rateStartTime;

    public ImageView emojiView;

    /**
     * When non-null this must be an EditUriCallback, because onDismiss casts it.
     */
    public RateDialogListener listener;

    public TextView titleText;
    /**
     * Fragments need a public no-argument constructor for recreation; this one leaves activity and
     * listener null.
     */
    public RateDialog() {
    }

    public RateDialog(Activity activity, RateDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The style is set before super.onCreateDialog builds the dialog, so the rounded-corner
        // theme takes effect.
        setStyle(STYLE_NORMAL, R.style.lib_rate_round_corner);
        return (BottomSheetDialog) super.onCreateDialog(bundle);
    }


    public void openMarket() {
        Activity activity = this.activity;
        if (activity != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=gallery.album.photos.photogallery.photovault.galleryx"));
                // When no handler resolves, or startActivity throws ActivityNotFoundException,
                // the web URL is tried.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    throw new ActivityNotFoundException();
                }
            } catch (ActivityNotFoundException e) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=gallery.album.photos.photogallery.photovault.galleryx"));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.lib_rate_dialog_rating_app, viewGroup, false);
        this.prefs = new AppPreferences(requireContext());
        this.titleText = (TextView) inflate.findViewById(R.id.rate_result_title);
        this.tipText = (TextView) inflate.findViewById(R.id.rate_result_tip);
        this.rateButton = (TextView) inflate.findViewById(R.id.lib_rate_button);
        this.ratingBar = (RatingBar) inflate.findViewById(R.id.rtb);
        this.emojiView = (ImageView) inflate.findViewById(R.id.rate_emoji);
        // The listeners read the views and prefs set above, so they are attached only after every
        // field is bound.
        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        this.rateButton.setOnClickListener(new RateClickListener(this));
        return inflate;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (listener != null) {
            EditUriCallback callback = (EditUriCallback) listener;
            // Marks the prompt as shown and leaves the editor through shareAndFinish with the saved
            // uri, however the dialog was closed.
            callback.activity.helper.putBooleanPref("rate_on_edit_shown", true);
            callback.activity.shareAndFinish(callback.uri);
        }
    }
}
