/*
 * Shows a bottom sheet with three vault settings entries: change PIN, FAQ and change security
 * question. The first two build a fragment, show it through the static VaultActivity.instance and
 * then make that activity's add button visible. The third sets the static
 * SecurityActivity.isPinVerified flag and starts SecurityActivity with a fade. Each tap that gets
 * past the rapid-click guard ends with dismiss().
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.util.UiUtils;

import com.android.fragment.PinChangeFragment;
import com.android.fragment.WebFragment;
import com.android.wegallery.SecurityActivity;
import com.android.wegallery.VaultActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class VaultSettingsDialog extends BottomSheetDialogFragment {

    /**
     * These entry rows of the sheet are each wired to their own click handler in onCreateView.
     */
    public TextView changePwdView, faqView, changeSecQueView;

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
        // The show listener expands the sheet to full height when it appears.
        getDialog().setOnShowListener(new VaultSheetShowListener());

        View view = inflater.inflate(R.layout.bs_dialog_vsetting, container, false);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            LayoutInflater gelleryLayout = ((Activity) getContext()).getLayoutInflater();

            // Prepare UI
            changePwdView = view.findViewById(R.id.mTvChangePwd);
            faqView = view.findViewById(R.id.mTvFAQ);
            changeSecQueView = view.findViewById(R.id.mTvChangeSecQue);

            changePwdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // VaultActivity.instance is static and may be null. In that case no fragment
                    // is shown, but dismiss() still runs.
                    if (VaultActivity.instance != null) {
                        PinChangeFragment pinFg = new PinChangeFragment();
                        VaultActivity.instance.showFragment(pinFg, -1, null);
                        // The add button is made visible only after the fragment has been handed
                        // to the activity.
                        VaultActivity.instance.setFabAddVisible(true);
                    }
                    dismiss();
                }
            });

            faqView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A rapid repeat tap returns here before anything else, so no second page is
                    // built and that tap does not dismiss the sheet.
                    if (UiUtils.isRapidClick()) return;

                    // The page is built with the localized FAQ title, a fixed page address and the
                    // string vault, even when no activity is there to show it.
                    WebFragment webFg = WebFragment.newInstance(getResources().getString(R.string.faqs), "https://support.example/", "vault");
                    if (VaultActivity.instance != null) {
                        VaultActivity.instance.showFragment(webFg, -1, null);
                        VaultActivity.instance.setFabAddVisible(true);
                    }
                    dismiss();
                }
            });

            changeSecQueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The static flag is set before the activity is started.
                    SecurityActivity.isPinVerified = true;
                    startActivity(new Intent(VaultSettingsDialog.this.getContext(), SecurityActivity.class));
                    // Called right after startActivity, this replaces the default transition with
                    // a fade in and fade out.
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    VaultSettingsDialog.this.dismiss();
                }
            });

        }catch (Exception e){
            // A setup exception is printed and the view is still returned.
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
