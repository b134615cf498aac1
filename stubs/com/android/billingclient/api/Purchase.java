// Stand-in for Google Play Billing, which can't be used here: a purchase read from its JSON, as the real class reads it.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play Billing's Purchase, this stub has no getPurchaseState, getOrderId, getQuantity or
 * isAutoRenewing; only the getters below exist.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }

    public List<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        if (parsedJson.has("productIds")) {
            JSONArray ids = parsedJson.optJSONArray("productIds");
            if (ids != null) {
                for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
            }
        } else if (parsedJson.has("productId")) {
            products.add(parsedJson.optString("productId"));
        }
        return products;
    }

    public long getPurchaseTime() { return parsedJson.optLong("purchaseTime"); }

    public String getPurchaseToken() { return parsedJson.optString("token", parsedJson.optString("purchaseToken")); }

    public boolean isAcknowledged() { return parsedJson.optBoolean("acknowledged", true); }
}
