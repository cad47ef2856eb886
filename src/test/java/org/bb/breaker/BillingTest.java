/*
 * Drives AppActivity's purchase paths against the BillingProcessor held in its static field
 * mBillingProcessor. The tests reach that field by reflection to fill its owned set and its
 * listings. A purchase starts the store screen for a result. The tests read that request from the
 * activity's shadow and answer it with receiveResult, as the store would. Offline cases use
 * goOffline from the base class.
 */
package org.bb.breaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The tests play the store: they list and own products and answer the purchase screen. */
public class BillingTest extends LaunchedAppTest {
    private BillingProcessor store() {
        // Read by name at run time, so renaming the field breaks these tests when they run, not
        // when they compile.
        return ReflectionHelpers.getStaticField(AppActivity.class, "mBillingProcessor");
    }

    private IntentForResult purchaseScreen() {
        // Returns null when no activity was started for a result, which
        // purchaseOfflineStartsNothing relies on.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void purchaseThatTheLicenceKeyCannotVerifyAndCancelBothEndInPurchaseError() throws Exception {
        store().listings.put("coins", new SkuDetails("USD", "100 coins", 0.99));
        AppActivity.purchaseProduct("coins");
        IntentForResult screen = purchaseScreen();
        assertEquals("coins", screen.intent.getStringExtra("productId"));

        String purchase = "{\"orderId\":\"GPA.1\",\"packageName\":\"org.bb.breaker\",\"productId\":\"coins\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token\"}";
        // A freshly generated key signs the purchase. Its public half never matches the licence
        // key, so the signature is well formed but cannot verify.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(2048);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.generateKeyPair().getPrivate());
        signer.update(purchase.getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", purchase)
                .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
        // The processor logs "purchase not verified" when the signature does not match or the key
        // cannot be parsed.
        assertTrue(logs("BillingProcessor").stream().anyMatch(message -> message.startsWith("purchase not verified")));
        assertEquals("Purchase error!", ShadowToast.getTextOfLatestToast());

        // Clearing the toast makes sure the next assertion sees the cancel's toast, not the one
        // left from the failed verification.
        ShadowToast.reset();
        AppActivity.purchaseProduct("coins");
        shadowOf(activity).receiveResult(purchaseScreen().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Purchase error!", ShadowToast.getTextOfLatestToast());
        // Neither failure may call back into the game.
        assertTrue(logs("native").isEmpty());
    }

    @Test
    public void purchaseOfflineStartsNothing() {
        goOffline();
        AppActivity.purchaseProduct("coins");
        assertNull(purchaseScreen());
    }

    @Test
    public void consumeThenPurchaseAgain() {
        store().owned.add("lives");
        // Consuming is expected both to remove the product from owned and to start a new purchase
        // screen for it at once.
        AppActivity.consumePurchaseProduct("lives");
        assertFalse(AppActivity.isProductPurchased("lives"));
        assertEquals("lives", purchaseScreen().intent.getStringExtra("productId"));
    }

    @Test
    public void productIsPurchasedOnlyWhenOwnedAndOnline() {
        assertFalse(AppActivity.isProductPurchased("noads"));
        store().owned.add("noads");
        assertTrue(AppActivity.isProductPurchased("noads"));
        // Owning the product is not enough: offline the answer must be false even with the product
        // still in owned.
        goOffline();
        assertFalse(AppActivity.isProductPurchased("noads"));
    }

    @Test
    public void productDetailsGivePriceOfAListedProductOnly() {
        store().listings.put("coins", new SkuDetails("EUR", "100 coins", 1.99));
        // A listed product yields its currency and price as JSON. An unlisted one, for which
        // getPurchaseListingDetails returns null, yields no JSON at all.
        assertEquals("{\"currency\":\"EUR\",\"price\":1.99}", AppActivity.getProductDetails("coins"));
        assertEquals("", AppActivity.getProductDetails("gems"));
    }
}
