/*
 * Ad callback used when entering the vault from PinActivity_: closed, skipped and result all call
 * openVault.
 */
package app.listeners;

import com.android.helpers.ad.AdManager;
import com.android.wegallery.PinActivity_;

import app.ads.PrefsHelper;

public final class VaultAdCallback implements AdManager.AdCallback {
    public final PinActivity_ activity;

    public VaultAdCallback(PinActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        this.activity.openVault();
    }

    @Override
    public final void onAdSkipped() {
        this.activity.openVault();
    }

    @Override
    public final void onAdResult(boolean rewarded) {
        // Only a result records VaultEnterAdSeenTime and sets the static PrefsHelper.flagDirty,
        // and the flag is set after openVault returns.
        this.activity.tracker.putLong("VaultEnterAdSeenTime", System.currentTimeMillis());
        this.activity.openVault();
        PrefsHelper.flagDirty = true;
    }
}
