package com.android.fragment;

import consentform.ConsentResultListener;

/**
 * Passed as the result listener for each consent request; it adds no members.
 */
public final class ConsentUpdateCallback implements ConsentResultListener {
}
