// Stand-in for the Play billing library's BillingProcessor: the store is not here. It is
// initialized at once and answers unpaid: nothing is owned and no product is listed unless a
// test, playing the store, puts it into owned or listings.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class BillingProcessor {
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** Request code of the store's purchase screen; results under other codes are not ours. */
    public static final int PURCHASE_FLOW_REQUEST_CODE = 2061;
    private static final String TAG = "BillingProcessor";

    public final Set<String> owned = new HashSet<>();
    public final Map<String, SkuDetails> listings = new HashMap<>();
    private final String licenseKey;
    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.licenseKey = licenseKey;
        this.handler = handler;
        Log.d(TAG, "initialized");
        // Calls onBillingInitialized synchronously, before the constructor returns. The anjlab
        // library binds to the Play billing service and calls it only once connected.
        handler.onBillingInitialized();
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        // Only logs and returns true, whereas the library queries Google Play for owned purchases
        // and refreshes its cache.
        Log.d(TAG, "owned purchases: " + owned);
        return true;
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public boolean consumePurchase(String productId) {
        return owned.remove(productId);
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return listings.get(productId);
    }

    public boolean purchase(Activity activity, String productId) {
        Log.d(TAG, "purchase: " + productId);
        activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("productId", productId), PURCHASE_FLOW_REQUEST_CODE);
        return true;
    }

    /** The store's answer: RESULT_OK carries INAPP_PURCHASE_DATA (JSON) and INAPP_DATA_SIGNATURE. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_FLOW_REQUEST_CODE) {
            return false;
        }
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode == Activity.RESULT_OK && purchaseData != null && signature != null) {
            try {
                TransactionDetails details = new TransactionDetails(purchaseData, signature);
                handler.onProductPurchased(details.purchaseInfo.purchaseData.productId, details);
            } catch (JSONException e) {
                handler.onBillingError(resultCode, e);
            }
        } else {
            handler.onBillingError(resultCode, null);
        }
        return true;
    }

    /** Verifies the purchase signature (SHA1withRSA) against the base64 licence key. */
    public boolean isValidTransactionDetails(TransactionDetails details) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT))));
            verifier.update(details.purchaseInfo.responseData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(details.purchaseInfo.signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "purchase not verified: " + e);
            return false;
        }
    }

    public void release() {
        // Only logs, whereas the library's release unbinds from the billing service.
        Log.d(TAG, "released");
    }
}
