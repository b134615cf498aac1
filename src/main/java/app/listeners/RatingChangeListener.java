/*
 * Updates the rating sheet's button, title and message text as the star rating changes, and passes
 * the button state to the sheet's setRateButtonState. One to three stars ask for feedback. Four
 * and five stars switch the button to the store text with slightly different messages. Any other
 * value restores the opening prompt and passes false with 0.5f.
 */
package app.listeners;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.wegallery.MainActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.Objects;

/**
 * Holds the sheet and the views it rewrites, all given at construction.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity.RateSheet host;
    public final TextView button;
    public final TextView titleView;
    public final TextView messageView;
    public final LinearLayout ratingContainer;

    public RatingChangeListener(MainActivity.RateSheet host,
                             TextView button,
                             TextView titleView,
                             TextView messageView,
                             LinearLayout ratingContainer) {
        this.host = host;
        this.button = button;
        this.titleView = titleView;
        this.messageView = messageView;
        this.ratingContainer = ratingContainer;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        MainActivity.RateSheet host = this.host;
        TextView button = this.button;
        TextView titleView = this.titleView;
        TextView messageView = this.messageView;
        LinearLayout ratingContainer = this.ratingContainer;
        RatingBar sheetRatingBar = MainActivity.RateSheet.ratingBar;
        Objects.requireNonNull(host);
        // Matches on the string form of the float, so only whole-star values such as "3.0" hit a
        // case. A half star such as "3.5", or "0.0", falls to default.
        switch (String.valueOf(ratingBar.getRating())) {
            case "1.0":
            case "2.0":
            case "3.0":
                button.setText(host.getContext().getString(R.string.lib_rate_btn_rate));
                titleView.setText(host.getContext().getString(R.string.lib_rate_oh_no));
                messageView.setText(host.getContext().getString(R.string.lib_rate_leave_feedback));
                // Low ratings keep the rate label on the button but switch to an apology and a
                // request for feedback.
                host.setRateButtonState(button, ratingContainer, true, 1.0f);
                break;
            // Four stars shares the button and title with five stars and differs only in the
            // message.
            case "4.0":
                button.setText(host.getContext().getString(R.string.lib_rate_btn_go_market));
                titleView.setText(host.getContext().getString(R.string.lib_rate_like_you));
                messageView.setText(host.getContext().getString(R.string.lib_rate_leave_feedback));
                host.setRateButtonState(button, ratingContainer, true, 1.0f);
                break;
            case "5.0":
                button.setText(host.getContext().getString(R.string.lib_rate_btn_go_market));
                titleView.setText(host.getContext().getString(R.string.lib_rate_like_you));
                messageView.setText(host.getContext().getString(R.string.lib_rate_thanks_feedback));
                host.setRateButtonState(button, ratingContainer, true, 1.0f);
                break;
            // Restores the initial prompt texts and passes false and 0.5f instead of true and
            // 1.0f.
            default:
                button.setText(host.getContext().getString(R.string.lib_rate_btn_rate));
                titleView.setText(host.getContext().getString(R.string.do_you_like_our_app));
                messageView.setText(host.getContext().getString(R.string.give_us_a_quick_rating_to_show_your_experience));
                host.setRateButtonState(button, ratingContainer, false, 0.5f);
                break;
        }
    }
}
