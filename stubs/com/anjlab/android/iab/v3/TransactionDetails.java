// Stand-in for the billing library's purchase record: the store's purchase JSON, its signature
// and the fields parsed from it.
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDetails {
    public static class PurchaseInfo {
        public final String responseData;
        public final String signature;
        public final PurchaseData purchaseData;

        PurchaseInfo(String responseData, String signature) throws JSONException {
            this.responseData = responseData;
            this.signature = signature;
            this.purchaseData = new PurchaseData(new JSONObject(responseData));
        }
    }

    public static class PurchaseData {
        public final String orderId;
        public final String packageName;
        public final String productId;
        /**
         * The stub keeps purchaseTime as the raw epoch-millis long and purchaseState as a raw int,
         * where the library's PurchaseData gives a Date and a PurchaseState enum.
         */
        public final long purchaseTime;
        public final int purchaseState;
        public final String purchaseToken;

        PurchaseData(JSONObject json) {
            orderId = json.optString("orderId");
            packageName = json.optString("packageName");
            productId = json.optString("productId");
            purchaseTime = json.optLong("purchaseTime");
            purchaseState = json.optInt("purchaseState");
            purchaseToken = json.optString("purchaseToken");
        }
    }

    public final PurchaseInfo purchaseInfo;

    TransactionDetails(String responseData, String signature) throws JSONException {
        purchaseInfo = new PurchaseInfo(responseData, signature);
    }
}
