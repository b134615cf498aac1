// Stand-in for Google Play Billing, which can't be used here: details of a product the stand-in store lists.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() { return productId; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return "inapp".equals(productType) ? new OneTimePurchaseOfferDetails("offer:" + productId) : null;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String offerToken;

        OneTimePurchaseOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() { return offerToken; }
    }
}
