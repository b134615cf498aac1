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

/**
 * Vault settings sheet with three entries: change PIN, FAQ page and change security question.
 */
public class VaultSettingsDialog extends BottomSheetDialogFragment {

    public TextView changePwdView, faqView, changeSecQueView;

    @Override
    public void T0(FragmentManager fragmentManager, String tag) {
        try {
            androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fragmentManager);
            ft.e(0, this, tag, 1);
            ft.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        R0(R.style.AppBottomSheetDialogThemeWhite);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        z0_2.setOnShowListener(new VaultSheetShowListener());

        View view = inflater.inflate(R.layout.bs_dialog_vsetting, container, false);
        // ADJUST_RESIZE keeps the sheet above the keyboard.
        z0_2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            LayoutInflater gelleryLayout = ((Activity) A()).getLayoutInflater();

            // Prepare UI
            changePwdView = view.findViewById(R.id.mTvChangePwd);
            faqView = view.findViewById(R.id.mTvFAQ);
            changeSecQueView = view.findViewById(R.id.mTvChangeSecQue);

            changePwdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // VaultActivity.instance is static and may be null. In that case no fragment
                    // is shown, but V0() still runs.
                    if (VaultActivity.instance != null) {
                        PinChangeFragment pinFg = new PinChangeFragment();
                        VaultActivity.instance.showFragment(pinFg, -1, null);
                        // The add button is made visible together with each fragment shown from
                        // this sheet.
                        VaultActivity.instance.setFabAddVisible(true);
                    }
                    V0();
                }
            });

            faqView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the FAQ entry has the rapid-click guard, so quick repeat taps do not
                    // open the page twice.
                    if (UiUtils.isRapidClick()) return;

                    WebFragment webFg = WebFragment.newInstance(N().getString(R.string.faqs), "https://support.example/", "vault");
                    if (VaultActivity.instance != null) {
                        VaultActivity.instance.showFragment(webFg, -1, null);
                        VaultActivity.instance.setFabAddVisible(true);
                    }
                    V0();
                }
            });

            changeSecQueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The static flag is set before the activity starts. Nothing in this dialog
                    // resets it afterwards.
                    SecurityActivity.isPinVerified = true;
                    L0(new Intent(VaultSettingsDialog.this.A(), SecurityActivity.class));
                    // Fade animations replace the default transition into SecurityActivity.
                    w().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    VaultSettingsDialog.this.V0();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void i0() {
        super.i0();
    }

    @Override
    public void k0() {
        super.k0();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
