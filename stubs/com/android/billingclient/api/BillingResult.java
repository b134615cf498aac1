// Stand-in for Google Play Billing, which can't be used here: the result of a billing call.
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;

    public int getResponseCode() { return responseCode; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult r = new BillingResult();
            r.responseCode = responseCode;
            return r;
        }
    }
}
