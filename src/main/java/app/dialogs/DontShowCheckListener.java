/*
 * Stores the no-ads check box state under the preference key dont_show_no_ads_dialog. Checking the
 * box also sets the shared adRemoved flag, while unchecking it leaves the flag as it was.
 */
package app.dialogs;

import android.widget.CompoundButton;

public final class DontShowCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NoAdsDialog dialog;
    public DontShowCheckListener(NoAdsDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.adHelper.putBooleanPref("dont_show_no_ads_dialog", isChecked);
        if (isChecked) {
            NoAdsDialog.adRemoved = true;
        }
    }
}
