package com.android.fragment;

import com.google.android.ump.ConsentInformation;

/**
 * Passed as the success listener for each consent request; the updated status is read later from
 * the consent information, so a success needs no work here.
 */
public final class ConsentUpdateCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    @Override
    public void onConsentInfoUpdateSuccess() {
    }
}
