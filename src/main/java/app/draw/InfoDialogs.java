/*
 * Builds a notice dialog from a custom layout whose body is HTML assembled from string resources,
 * and shows it only while a stored preference flag is unset. The flag is written only from the
 * confirm button, so cancelling with back or an outside tap leaves it unset and the dialog appears
 * again on the next call. Any exception while building or showing the dialog is printed and the
 * dialog is skipped.
 */
package app.draw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;

import app.ads.PrefsHelper;
import app.rating.RateDialog;
import app.util.UiUtils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Dialog helpers.
 */
public final class InfoDialogs {

    /**
     * Shows a one-time info dialog explaining hidden-file behaviour.
     * Asks for a rating when the info is acknowledged and the network is available.
     */

    public static void showInfoDialog(final Context context, final FragmentManager fm) {

        try {
            final PrefsHelper prefs = new PrefsHelper(context);

            if (prefs.readBoolean("vInfoSeen"))
                return;

            // ============= show dialog
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Inflated with no parent; the dialog's window supplies the container once the view is
            // passed to setView.
            final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_info, null, false);
            final ImageView mIvInfo = contentView.findViewById(R.id.mIvInfo);
            final TextView mTvTitle = contentView.findViewById(R.id.tv_title);
            final TextView tvFeatures = contentView.findViewById(R.id.tv_features);
            final MaterialButton mBtnUpdate = contentView.findViewById(R.id.mBtnUpdate);

            // The layout is shared with other dialogs, so the icon is forced visible and the title
            // and button texts are replaced with the notice's own strings.
            mIvInfo.setVisibility(View.VISIBLE);
            mBtnUpdate.setText(context.getResources().getString(R.string.got_it));
            mTvTitle.setText(context.getResources().getString(R.string.please_note));

            // Body text is HTML: br tags break lines, font tags color the warnings, b bolds the
            // instruction to unhide files first, and a span sets off the folder name.
            StringBuilder featureText = new StringBuilder();
            featureText.append(context.getResources().getString(R.string.we_value) + "<br/>");
            featureText.append("<font color='#F38F2D'>" + context.getResources().getString(R.string.for_safety) + "</font><br/>");
            featureText.append("1. " + context.getResources().getString(R.string.do_not_delete) + " ");
            featureText.append("<span style=\"background-color:#EEEEEE;\"><font color='#000000'>\".gVault_Dont_Delete_Me\".</font></span><br/>");
            featureText.append(context.getResources().getString(R.string.files_stored) + "<br/><br/>");
            featureText.append("2. " + context.getResources().getString(R.string.files_will_remain_hidden) + " ");
            featureText.append("<font color='#F38F2D'><b>" + context.getResources().getString(R.string.plz_unhide_files_first) + "</b></font> ");
            featureText.append(context.getResources().getString(R.string.otherwise_file_will_be_lost) + "<br/><br/>");


            // Android N added the overload that takes flags; older versions use the
            // single-argument form, which is deprecated from N on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvFeatures.setText(Html.fromHtml(featureText.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvFeatures.setText(Html.fromHtml(featureText.toString()));
            }

            builder.setView(contentView);

            final AlertDialog dialog = builder.create();

            mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Written first, so the notice is marked seen before the rating dialog is
                    // attempted.
                    prefs.writeBooleanCommit("vInfoSeen", true);
                    // The rating dialog is offered only when UiUtils reports a network connection.
                    final boolean isInternetPresent = UiUtils.isNetworkAvailable(context, true);
                    if (isInternetPresent) {
                        if (context != null) {
                            // Requires context to be an Activity, since it is cast for the rating
                            // dialog, which is shown through fm with no tag.
                            new RateDialog((Activity) context, null).show(fm, null);
                        }
                    }

                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            // A transparent window background leaves only the inflated layout's own background
            // visible instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
