/*
 * Updates RateDialog's button text, emoji image, title and tip whenever the star rating changes.
 * The rating is first mapped to an index through its string form, and a second switch then picks
 * the resources for that index. Any other value, including 0.0 and half stars, falls to the
 * default set.
 */
package app.rating;

import android.widget.RatingBar;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{
    public final RateDialog dialog;

    public RatingChangeListener(RateDialog rateDialog)
    {
        this.dialog = rateDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float f, boolean z)
    {
        int c;
        // This reads the bar's rating rather than the parameter f, and because it matches on
        // String.valueOf, only whole ratings from 1.0 to 5.0 match. For example, 3.5 becomes
        // "3.5", so c stays -1.
        switch(String.valueOf(ratingBar.getRating())) {
            case "1.0":
                c = 0;
                break;
            case "2.0":
                c = 1;
                break;
            case "3.0":
                c = 2;
                break;
            case "4.0":
                c = 3;
                break;
            case "5.0":
                c = 4;
                break;
            default:
                c = -1;
        }
        switch(c) {
            // One to three stars share the same button, title and tip and differ only in the
            // emoji.
            case 0:
                this.dialog.rateButton.setText(this.dialog.getString(R.string.lib_rate_btn_rate));
                this.dialog.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_1);
                this.dialog.titleText.setText(this.dialog.getString(R.string.lib_rate_oh_no));
                this.dialog.tipText.setText(this.dialog.getString(R.string.lib_rate_leave_feedback));
                break;
            case 1:
                this.dialog.rateButton.setText(this.dialog.getString(R.string.lib_rate_btn_rate));
                this.dialog.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_2);
                this.dialog.titleText.setText(this.dialog.getString(R.string.lib_rate_oh_no));
                this.dialog.tipText.setText(this.dialog.getString(R.string.lib_rate_leave_feedback));
                break;
            case 2:
                this.dialog.rateButton.setText(this.dialog.getString(R.string.lib_rate_btn_rate));
                this.dialog.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_3);
                this.dialog.titleText.setText(this.dialog.getString(R.string.lib_rate_oh_no));
                this.dialog.tipText.setText(this.dialog.getString(R.string.lib_rate_leave_feedback));
                break;
            // Four stars switch the title to the liking text but keep the rate button and the
            // feedback tip.
            case 3:
                this.dialog.rateButton.setText(this.dialog.getString(R.string.lib_rate_btn_rate));
                this.dialog.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_4);
                this.dialog.titleText.setText(this.dialog.getString(R.string.lib_rate_like_you));
                this.dialog.tipText.setText(this.dialog.getString(R.string.lib_rate_leave_feedback));
                break;
            // Five stars is the only case that sets the market button label and the thanks tip.
            case 4:
                this.dialog.rateButton.setText(this.dialog.getString(R.string.lib_rate_btn_go_market));
                this.dialog.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_5);
                this.dialog.titleText.setText(this.dialog.getString(R.string.lib_rate_like_you));
                this.dialog.tipText.setText(this.dialog.getString(R.string.lib_rate_thanks_feedback));
                break;
            // This case is reached for zero, fractional or out-of-range ratings and shows the
            // zero-star emoji with the dialog tip and the five-star confirm tip.
            default:
                this.dialog.rateButton.setText(this.dialog.getString(R.string.lib_rate_btn_rate));
                this.dialog.emojiView.setImageResource(R.drawable.lib_rate_emoji_star_0);
                this.dialog.titleText.setText(this.dialog.getString(R.string.lib_rate_dialog_tip));
                this.dialog.tipText.setText(this.dialog.getString(R.string.lib_rate_five_stars_confirm_tip));
        }
    }
}
