/*
 * Runs the game's Android activity and offers static bridge methods for native game code, plus
 * native methods that send results back to that code. onCreate sets up in-app billing,
 * rewarded-video and interstitial ads with their callbacks, and the Facebook login callback, then
 * stores this instance in the static fields. Static helpers that touch sActivity, the activity
 * instance or the billing processor depend on that setup having run. Purchase, ad and login
 * outcomes go back to native code as plain strings or JSON text, and analytics events go to Yandex
 * Metrica. Full-screen flags are reapplied on create, on resume and whenever the window regains
 * focus.
 */
package org.bb.breaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.yandex.metrica.YandexMetrica;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most of the API is static, so native code can call it without holding a reference. Every static
 * helper works on the single instance stored during onCreate.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Logs from this class appear under the base activity's simple name, not under AppActivity.
     */
    private static final String TAG = Cocos2dxActivity.class.getSimpleName();
    /**
     * sActivity, sInstance and sActivityInstance all get the same object at the end of onCreate.
     * They differ only in type, for different callers, and stay null until then.
     */
    private static Activity sActivity;
    private static Object sInstance;
    private static AppActivity sActivityInstance;

    /**
     * Created in onCreate and used by onActivityResult, so an activity result must not arrive
     * before onCreate has run.
     */
    private CallbackManager mCallbackManager = null;
    private boolean mHasFocus = false;

    //FB:
    static native void fbGetFriendsListCallback(String friendsJsonArrayStr);
    /**
     * Receives the JSON array that getUserAndFriendsInfo builds once its batch of two requests
     * completes.
     */
    static native void fbGetUserAndFriendsInfoCallback(String userAndFriendsJSONArrayStr);

    /**
     * Called from the Facebook login callback on success. fbLoginCancelled below is called on both
     * cancel and error, so native code sees a failed login the same way as a cancelled one.
     */
    native void fbSessionOpened();
    native void fbLoginCancelled();
    //VK:
    native void vkActivityCallback(String result);

    //Rewarded video
    native void rewardedVideoActivityCallback(String result);

    //Interstitial
    native void interstitialActivityCallback(String result);

    private final Runnable HideSystemKeys = new Runnable()
    {
        public void run()
        {
            if (AppActivity.isAtLeastAPI(Build.VERSION_CODES.KITKAT)) {
                sActivity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else if (AppActivity.isAtLeastAPI(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                if ((sActivity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != View.SYSTEM_UI_FLAG_LOW_PROFILE)
                    sActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    };

    //In-App Billing
    private static BillingProcessor mBillingProcessor;
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    /**
     * Receives the receipt JSON text built in onProductPurchased, only for a valid transaction
     * whose listing details could be loaded.
     */
    native void iapSucceededCallBack(String receipt);
    /**
     * Set to true by onBillingInitialized and never reset in this class. Every purchase helper
     * below checks it, so calls made before billing initializes are ignored or return defaults.
     */
    private static boolean mReadyToPurchase = false;

    /**
     * The SDKs are set up before the static references are assigned. The callbacks registered here
     * that read sActivity use it only when a purchase or ad event fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//Won't lock screen
        // The handler's methods run when billing events arrive. They report to native code and
        // show toasts through sActivity.
        mBillingProcessor = new BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // An invalid transaction shows an error toast. A valid one whose listing details
                // come back null sends no receipt, shows no toast and logs no event.
                if(mBillingProcessor.isValidTransactionDetails(details)) {
                    SkuDetails detailsProduct = mBillingProcessor.getPurchaseListingDetails(productId);
                    if (detailsProduct != null) {
                        JSONObject receiptJson = new JSONObject();
                        // If any put fails, the exception is logged and the receipt is still sent
                        // with whatever fields were added before the failure.
                        try {
                            receiptJson.put("orderId", details.purchaseInfo.purchaseData.orderId);
                            receiptJson.put("packageName", details.purchaseInfo.purchaseData.packageName);
                            receiptJson.put("productId", details.purchaseInfo.purchaseData.productId);
                            receiptJson.put("purchaseTime", details.purchaseInfo.purchaseData.purchaseTime);
                            receiptJson.put("purchaseState", details.purchaseInfo.purchaseData.purchaseState);
                            receiptJson.put("purchaseToken", details.purchaseInfo.purchaseData.purchaseToken);
                            receiptJson.put("currency", detailsProduct.currency);
                            receiptJson.put("description", detailsProduct.description);
                        } catch (JSONException e) {
                            Log.d("cocos2d-x JAVA","Receipt formatting exception!. Error: "+ e);
                        }

                        // Native code gets the receipt first, then the user sees a toast, then the
                        // payment event is logged with the listing's currency and price.
                        iapSucceededCallBack(receiptJson.toString());
                        Toast.makeText(sActivity, "Purchase succeeded!", Toast.LENGTH_LONG).show();
                        sendPaymentSucceedEvent(productId, detailsProduct.currency, detailsProduct.priceValue);
                    }
                } else {
                    Toast.makeText(sActivity, "Purchase error!", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onPurchaseHistoryRestored() {
            }
            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Toast.makeText(sActivity, "Purchase error!", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onBillingInitialized() {
                // Purchase helpers stay inert until this callback has run.
                mReadyToPurchase = true;             // BillingProcessor is now initialized
            }
        });
        // Asks the billing library to refresh its cache of owned purchases, which
        // isProductPurchased later reads.
        mBillingProcessor.loadOwnedPurchasesFromGoogle();

        // Only the rewarded-video and interstitial ad types are initialized, matching the two
        // callback sets below.
        Appodeal.initialize(this, getString(R.string.appodeal_app_key), Appodeal.REWARDED_VIDEO | Appodeal.INTERSTITIAL, false);

        // Native code is told only about the end of a rewarded video. Shown, closed and clicked
        // events go only to analytics.
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean b) {
                // Called when rewarded video is loaded
                Log.d("Appodeal", "onRewardedVideoLoaded");
            }
            @Override
            public void onRewardedVideoFailedToLoad() {
                // Called when rewarded video failed to load
                Log.d("Appodeal", "onRewardedVideoFailedToLoad");
            }
            @Override
            public void onRewardedVideoShown() {
                // Called when rewarded video is shown
                Log.d("Appodeal", "onRewardedVideoShown");
                sendAdsWatchEvent("rewarded", "watched");
            }
            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                // Called when rewarded video is viewed until the end
                Log.d("Appodeal", "onRewardedVideoFinished");
                // A video watched to the end and a failed show both send CLOSE_FINISHED. The
                // native side therefore cannot tell them apart from this string.
                rewardedVideoActivityCallback("CLOSE_FINISHED");
            }
            @Override
            public void onRewardedVideoShowFailed() {
                // Called when rewarded video show is failed
                Log.d("Appodeal", "onRewardedVideoShowFailed");
                rewardedVideoActivityCallback("CLOSE_FINISHED");
            }
            @Override
            public void onRewardedVideoClosed(boolean b) {
                // Called when rewarded video is closed
                Log.d("Appodeal", "onRewardedVideoClosed");
                sendAdsWatchEvent("rewarded", "closed");
            }
            @Override
            public void onRewardedVideoExpired() {
                // Called when rewarded video is expired
                Log.d("Appodeal", "onRewardedVideoExpired");
            }
            @Override
            public void onRewardedVideoClicked() {
                // Called when rewarded video is clicked
                Log.d("Appodeal", "onRewardedVideoClicked");
                sendAdsWatchEvent("rewarded", "clicked");
            }
        });
        // Interstitial close and show failure both send CLOSE_FINISHED to native code. Show, click
        // and close also send a watch analytics event.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean b) {
                // Called when interstitial is loaded
                Log.d("Appodeal", "onInterstitialLoaded");
            }
            @Override
            public void onInterstitialFailedToLoad() {
                // Called when interstitial failed to load
                Log.d("Appodeal", "onInterstitialFailedToLoad");
            }
            @Override
            public void onInterstitialShown() {
                // Called when interstitial is shown
                Log.d("Appodeal", "onInterstitialShown");
                sendAdsWatchEvent("interstitial", "watched");
            }
            @Override
            public void onInterstitialClicked() {
                // Called when interstitial is clicked
                Log.d("Appodeal", "onInterstitialClicked");
                sendAdsWatchEvent("interstitial", "clicked");
            }
            @Override
            public void onInterstitialClosed() {
                // Called when interstitial is closed
                Log.d("Appodeal", "onInterstitialClosed");
                // The native callback runs before the analytics event, so native code resumes even
                // if event reporting is slow.
                interstitialActivityCallback("CLOSE_FINISHED");
                sendAdsWatchEvent("interstitial", "closed");
            }
            @Override
            public void onInterstitialShowFailed() {
                // Called when interstitial show is failed
                Log.d("Appodeal", "onInterstitialShowFailed");
                interstitialActivityCallback("CLOSE_FINISHED");
            }
            @Override
            public void onInterstitialExpired() {
                // Called when interstitial is expired
                Log.d("Appodeal", "onInterstitialExpired");
            }
        });

        // Login results reach the registered callback only after onActivityResult forwards them to
        // this manager.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        fbSessionOpened();
                    }
                    @Override
                    public void onCancel() {
                        fbLoginCancelled();
                    }
                    @Override
                    public void onError(FacebookException exception) {
                        fbLoginCancelled();
                    }
                });

        // On API 28 and higher the window is allowed to extend into the short-edge display cutout,
        // which is why getCutoutSafeAreaRect exists.
        if (AppActivity.isAtLeastAPI(Build.VERSION_CODES.P)) {
//Notch support
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Cached once for isUpdateAvailable. It is the empty string if the package lookup fails,
        // and then no update is ever reported.
        mCurrentVersionName = getCurrentVersionName();

        sActivity = this;
        sInstance = this;
        sActivityInstance = this;
        // Applied once here. onResume and onWindowFocusChanged apply it again because the system
        // can show the bars again.
        SetFullScreenMode();
    }

    /**
     * Facebook sees every result first. The call to super happens only when the billing processor
     * does not claim the result, so a Facebook login result also reaches super unless billing
     * returns true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (!mBillingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Losing focus shows the system bars again, and regaining focus reapplies full screen.
        mHasFocus = hasFocus;

        if(hasFocus){
            SetFullScreenMode();
        } else {
            // On focus loss from API 14 up, the flags are reset to visible, clearing immersive and
            // low-profile modes until focus returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                sActivity.getWindow().getDecorView().setSystemUiVisibility(
                     View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * Uses sticky immersive mode from KitKat up, which hides both bars and lets a swipe reveal
     * them briefly. Older versions get full screen plus low profile, which dims the navigation
     * keys.
     */
    public void SetFullScreenMode()
    {
        if (AppActivity.isAtLeastAPI(Build.VERSION_CODES.KITKAT)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

//    Version helpers
    public String getCurrentVersionName() {
        String versionName = "";
        try {
            //read android:versionName from the PackageInfo
            versionName = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot read value in manifest. Expected android:versionCode.");
            e.printStackTrace();
        }
        return versionName;
    }

//Notch support
    public static boolean isAtLeastAPI(int level) {
        return (Build.VERSION.SDK_INT >= level);
    }

    /**
     * The RectF holds four inset distances in pixels, not a rectangle's corners. A top notch with
     * an 80-pixel safe inset gives top 80 and left, right and bottom 0.
     */
    public static RectF getCutoutSafeAreaRect() {
        // This all-zero value is returned below API 28, when the decor view has no root insets
        // yet, or when the display has no cutout.
        RectF cutoutSafeAreaRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

        if (AppActivity.isAtLeastAPI(Build.VERSION_CODES.P)) {

//Get the cutout from the window. Then, get safe insets from the cutout, and use the height of these insets to move the content down.

            final WindowInsets rootWindowInsets = sActivity.getWindow().getDecorView().getRootWindowInsets();
            // Root insets are null until the decor view is attached to a window, so an early call
            // yields zero insets.
            if (rootWindowInsets == null) {
                return cutoutSafeAreaRect;
            } else {
                final DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if (displayCutout == null) {
                    return cutoutSafeAreaRect;
                } else {
                    cutoutSafeAreaRect.top = displayCutout.getSafeInsetTop();
                    cutoutSafeAreaRect.bottom = displayCutout.getSafeInsetBottom();
                    cutoutSafeAreaRect.left = displayCutout.getSafeInsetLeft();
                    cutoutSafeAreaRect.right = displayCutout.getSafeInsetRight();
                }
            }
        }
        return cutoutSafeAreaRect;
    }

    /**
     * Returns true only on API 28 and higher, when the cutout reports at least one bounding
     * rectangle. Every other path leaves it false.
     */
    public static boolean isNotchDisplay() {
        boolean isNotchDisplay = false;

        if (AppActivity.isAtLeastAPI(Build.VERSION_CODES.P)) {
            final WindowInsets rootWindowInsets = sActivity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                final DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    final List<Rect> boundingRects = displayCutout.getBoundingRects();
                    if (boundingRects != null) {
                        if (boundingRects.size() > 0) {
                            isNotchDisplay = true;
                        }
                    }
                }
            }
        }
        return isNotchDisplay;
    }

    /**
     * Sends the user to the home screen without finishing this activity, so the game stays in the
     * background. NEW_TASK is set because the home intent starts in another task.
     */
    public static void collapseApplication() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sActivity.startActivity(startMain);
    }

    private static String macAdress;
    /**
     * Reads the Wi-Fi interface's MAC address and removes the colons, so aa:bb:cc:dd:ee:ff becomes
     * aabbccddeeff. The result is also kept in the static macAdress field.
     */
    public static String getMacID() {

        WifiManager wifiMan = (WifiManager) sActivity.getApplicationContext().getSystemService(sActivity.getApplicationContext().WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        macAdress = wifiInfo.getMacAddress();
        macAdress = macAdress.replace(":","");

        Log.e("get mac Android address"+macAdress, "00000000");
        return macAdress;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG,"onStart(): connecting");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG,"onStop(): disconnecting");
    }

// Lifecycle
    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        // The system bars can come back while the activity is paused, so full screen is reapplied
        // on every resume.
        SetFullScreenMode();
        YandexMetrica.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        YandexMetrica.pauseSession(this);
    }

    /**
     * Releases the billing connection before the activity is torn down. The null check covers a
     * destroy that happens before onCreate assigned the processor.
     */
    @Override
    protected void onDestroy() {
        if (mBillingProcessor != null) {
            mBillingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
//
// FACEBOOK_BEGIN
//
    public static boolean isFbLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (accessToken != null) && !accessToken.isExpired();
    }

    /**
     * Starts the login flow. Its result comes back through onActivityResult to mCallbackManager
     * and then to the callback registered in onCreate.
     */
    public static void loginFb() {
        LoginManager.getInstance().logInWithReadPermissions(sActivity, Arrays.asList("public_profile", "user_friends", "user_posts", "email"));
    }

    public static void logoutFb() {
        LoginManager.getInstance().logOut();
    }

//GetDATA
    public static void getUserInfo() {
        sActivity.runOnUiThread(new Runnable() {
            public void run() {
                Bundle params = new Bundle();
                params.putString("fields", "id, name, first_name");

                GraphRequest infoRequest = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "me",
                        params,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                                if (response == null) return;

                                JSONObject jsonObj = response.getJSONObject();
                                if (jsonObj == null) return;

                                try {
                                    jsonObj.put("picture", "https://graph.facebook.com/" + jsonObj.get("id") + "/picture?width=124&height=124");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                // executeAsync throws IllegalStateException if the request is already running. The
                // exception is only logged, so a second overlapping call is dropped.
                try {
                    infoRequest.executeAsync();
                } catch(IllegalStateException ex) {
                    Log.d("cocos2d-x JAVA","Couldn't getUserInfo because already running."+ ex);
                }
            }
        });
    }

    /**
     * Requests up to 5000 friends in one page with id, name, installed and first_name. It adds a
     * picture address to each friend and passes the whole response object, with its data array, to
     * fbGetFriendsListCallback.
     */
    public static void getFriendsInfo() {
        sActivity.runOnUiThread(new Runnable() {
            public void run() {
                Bundle params = new Bundle();
                params.putString("limit", "5000");
                params.putString("fields", "id, name, installed, first_name");

                GraphRequest friendsRequest = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "me/friends",
                        params,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {

                                JSONObject jsonObj = response.getJSONObject();
                                if (jsonObj == null) return;

                                JSONArray jArray = null;
                                try {
                                    jArray = jsonObj.getJSONArray("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // The friend objects are changed in place, so the callback
                                    // receives jsonObj with every data entry carrying its picture
                                    // field.
                                    for (int index = 0; index < jArray.length(); index++) {
                                        JSONObject object = (JSONObject) jArray.get(index);
                                        object.put("picture", "https://graph.facebook.com/" + object.get("id") + "/picture?width=124&height=124");
                                    }

                                    fbGetFriendsListCallback(jsonObj.toString());
                                } catch (JSONException e) {
                                    Log.d("cocos2d-x JAVA","getUserAndFriendsInfo exception!. Error: "+ e);
                                }
                            }
                        });

                try {
                    friendsRequest.executeAsync();
                } catch(IllegalStateException ex) {
                    Log.d("cocos2d-x JAVA","Couldn't getFriendsList because already running."+ ex);
                }
            }
        });
    }

    /**
     * Shared between the two request callbacks and the batch callback of one getUserAndFriendsInfo
     * call. It is replaced with a new empty array at the start of each call.
     */
    private static JSONArray mInfo;
    /**
     * Runs two Graph requests as one batch: the user and the user's friends. Each request appends
     * its objects with picture fields to mInfo, and the batch callback sends the array to native
     * code. For a user with two friends and both requests succeeding, the array holds three
     * objects.
     */
    public static void getUserAndFriendsInfo() {
        mInfo = new JSONArray();

        sActivity.runOnUiThread(new Runnable() {
            public void run() {
                Bundle params = new Bundle();
                params.putString("fields", "id, name, installed, first_name");

                GraphRequest infoRequest = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "me",
                        params,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                                if (response == null) return;

                                JSONObject jsonObj = response.getJSONObject();
                                if (jsonObj == null) return;

                                try {
                                    jsonObj.put("picture", "https://graph.facebook.com/" + jsonObj.get("id") + "/picture?width=124&height=124");
                                    mInfo.put(jsonObj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                // The friends request uses its own Bundle with the same fields plus a 5000 limit,
                // so the user request is not given a limit.
                Bundle params2 = new Bundle();
                params2.putString("limit", "5000");
                params2.putString("fields", "id, name, installed, first_name");


                GraphRequest friendsRequest = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "me/friends",
                        params2,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                                // A failed friends request adds nothing. The batch callback still
                                // sends whatever mInfo holds, possibly just the user object.
                                if (response == null) return;

                                JSONObject jsonObjFriends = response.getJSONObject();
                                if (jsonObjFriends == null) return;

                                JSONArray jArray = null;
                                try {
                                    jArray = jsonObjFriends.getJSONArray("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    for (int index = 0; index < jArray.length(); index++) {
                                        JSONObject object = (JSONObject) jArray.get(index);
                                        object.put("picture", "https://graph.facebook.com/" + object.get("id") + "/picture?width=124&height=124");
                                        mInfo.put(object);
                                    }
                                } catch (JSONException e) {
                                    Log.d("cocos2d-x JAVA","getUserAndFriendsInfo exception!. Error: "+ e);
                                }
                            }
                        });

                GraphRequestBatch batch = new GraphRequestBatch(
                        infoRequest,
                        friendsRequest
                );
                // Fires after both requests in the batch have finished. Their individual callbacks
                // have filled mInfo by then, so the array is complete at this point.
                batch.addCallback(new GraphRequestBatch.Callback() {
                  @Override
                  public void onBatchCompleted(GraphRequestBatch graphRequests) {
                      fbGetUserAndFriendsInfoCallback(mInfo.toString());
                  }
                });
                try {
                    batch.executeAsync();
                } catch(IllegalStateException ex) {
                    Log.d("cocos2d-x JAVA","Couldn't getUserAndFriendsInfo because already running."+ ex);
                }
            }
        });
    }

////VK
    public static boolean isVkLoggedIn() {
        return false;
    }

    public static void loginVk() {
    }

    public static void logoutVk() {
    }

//
// AD_PLUGIN
//
    public static boolean isRewardedVideoDownloaded() {
        Log.d(TAG, "boolean isRewardedVideoDownloaded()");
        if (Appodeal.isInitialized(Appodeal.REWARDED_VIDEO) && Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            AppActivity.sendAdsAvailableEvent("rewarded", true);
            return true;
        }
        else {
            AppActivity.sendAdsAvailableEvent("rewarded", false);
            return false;
        }
    }

    /**
     * When canShow or isLoaded is false, the method returns without showing anything or logging an
     * event. Native code then gets no rewardedVideoActivityCallback for this request.
     */
    public static void showRewardedVideo() {
        Log.d(TAG, "void showRewardedVideo()");
        if (Appodeal.canShow(Appodeal.REWARDED_VIDEO) && Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show(sActivity, Appodeal.REWARDED_VIDEO);
            // The started event is logged right after show is requested, before the ad SDK reports
            // that the ad was shown.
            AppActivity.sendAdsStartedEvent("rewarded");
        }
    }

    /**
     * Same rule as isRewardedVideoDownloaded, applied to interstitials.
     */
    public static boolean isInterstitialDownloaded() {
        Log.d(TAG, "boolean isInterstitialDownloaded()");
        if (Appodeal.isInitialized(Appodeal.INTERSTITIAL) && Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            AppActivity.sendAdsAvailableEvent("interstitial", true);
            return true;
        }
        else {
            AppActivity.sendAdsAvailableEvent("interstitial", false);
            return false;
        }
    }

    /**
     * Same rule as showRewardedVideo. Native code hears back through interstitialActivityCallback
     * only if show was requested.
     */
    public static void showInterstitial() {
        Log.d(TAG, "void showInterstitial()");
        if (Appodeal.canShow(Appodeal.INTERSTITIAL) && Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(sActivity, Appodeal.INTERSTITIAL);
            AppActivity.sendAdsStartedEvent("interstitial");
        }
    }

//
// IN_APP_PLUGIN
//
    public static void purchaseProduct(String productIdentifier) {
        if (AppActivity.isNetworkConnected() && mReadyToPurchase) {
            mBillingProcessor.purchase(sActivity, productIdentifier);
        }
    }
    /**
     * Consumes the product and then starts a new purchase of the same id, so the two steps run
     * back to back under the same network and readiness check.
     */
    public static void consumePurchaseProduct(String productIdentifier) {
        if (AppActivity.isNetworkConnected() && mReadyToPurchase) {
            mBillingProcessor.consumePurchase(productIdentifier);
            mBillingProcessor.purchase(sActivity, productIdentifier);
        }
    }
    /**
     * Returns false when offline or before billing initializes, even if the product is owned.
     * Otherwise it asks the billing processor's record of owned purchases.
     */
    public static boolean isProductPurchased(String productIdentifier) {
        if (AppActivity.isNetworkConnected() && mReadyToPurchase) {
            return mBillingProcessor.isPurchased(productIdentifier);
        }
        return false;
    }
    /**
     * Returns JSON text with currency and price, such as currency USD and price 0.99. It returns
     * the empty string when offline, before billing initializes, or when no listing exists for the
     * id.
     */
    public static String getProductDetails(String productIdentifier) {
        if (AppActivity.isNetworkConnected() && mReadyToPurchase) {
            SkuDetails detailsProduct = mBillingProcessor.getPurchaseListingDetails(productIdentifier);
            if (detailsProduct != null) {
                JSONObject priceJson = new JSONObject();
                try {
                    priceJson.put("currency", detailsProduct.currency);
                    priceJson.put("price", detailsProduct.priceValue);
                } catch (JSONException e) {
                    Log.d("cocos2d-x JAVA", "getProductDetails exception!. Error: " + e);
                }
                return priceJson.toString();
            }
        }
        return "";
    }

//yandex analytics
    public static void sendStartLevelEvent(int level) {
        String levelevent = "level_start";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("level", level);
        /* Send event */
        YandexMetrica.reportEvent(levelevent, params);
    }

    /**
     * A win always records progress 100 and ignores the progress argument. A loss records the
     * given value. For example, losing level 3 after 95 units of time at progress 40 sends level
     * 3, time 95, result lose, progress 40.
     */
    public static void sendFinishLevelEvent(int level, boolean win, int time, int progress) {
        String levelevent = "level_finish";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("level", level);
        params.put("time", time);
        if (win) {
            params.put("result", "win");
            params.put("progress", 100);
        }
        else {
            params.put("result", "lose");
            params.put("progress", progress);
        }
       /* Send event */
        YandexMetrica.reportEvent(levelevent, params);
    }

    /**
     * Logs whether an ad type was ready when checked. The result string comes from state, and
     * connection reflects isNetworkConnected at the moment of logging.
     */
    private static void sendAdsAvailableEvent(String adType, boolean state) {
        String event = "video_ads_available";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ad_type", adType);
        params.put("placement", "ad_on_replay");
        // Connection is recorded at event time, so an ad that loaded while online can be logged
        // with connection false.
        if (AppActivity.isNetworkConnected()) {
            params.put("connection", true);
        } else {
            params.put("connection", false);
        }
        if (state) {
            params.put("result", "succesess");
        } else {
            params.put("result", "failed_to_load");
        }
       /* Send event */
        YandexMetrica.reportEvent(event, params);
    }
    /**
     * Logs each ad show request with result start. Like the other ad events, it uses the fixed
     * placement ad_on_replay.
     */
    private static void sendAdsStartedEvent(String adType) {
        String event = "video_ads_started";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ad_type", adType);
        params.put("placement", "ad_on_replay");
        params.put("result", "start");
        if (AppActivity.isNetworkConnected()) {
            params.put("connection", true);
        } else {
            params.put("connection", false);
        }
       /* Send event */
        YandexMetrica.reportEvent(event, params);
    }
    /**
     * Logs an ad lifecycle step. The ad callbacks in onCreate pass watched, clicked or closed as
     * state.
     */
    private static void sendAdsWatchEvent(String adType, String state) {
        String event = "video_ads_watch";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ad_type", adType);
        params.put("placement", "ad_on_replay");
        params.put("result", state);
        if (AppActivity.isNetworkConnected()) {
            params.put("connection", true);
        } else {
            params.put("connection", false);
        }
        /* Send event */
        YandexMetrica.reportEvent(event, params);
    }

    /**
     * Logs a completed purchase with its product id, currency and price. Every purchase sent here
     * is tagged with inapp_type hard.
     */
    private static void sendPaymentSucceedEvent(String inappId, String currency, Double price) {
        String paymentSucceedEvent = "payment_succeed";
        String paymentType = "hard";
        Map<String, Object> paymentSucceedParams = new HashMap<String, Object>();
        paymentSucceedParams.put("inapp_id", inappId);
        paymentSucceedParams.put("currency", currency);
        paymentSucceedParams.put("price", price);
        paymentSucceedParams.put("inapp_type", paymentType);
        /* Send event */
        YandexMetrica.reportEvent(paymentSucceedEvent, paymentSucceedParams);
    }
    /**
     * Returns the country part of the current configuration locale. A locale without a country
     * gives the empty string.
     */
    public static String getCountryCode() {
        return sActivity.getResources().getConfiguration().locale.getCountry();
    }

//Version check
    public static boolean isUpdateAvailable() {
        try {
            mLatestVersionName = new VersionChecker().execute().get();
        } catch (InterruptedException | ExecutionException e) {}
        // The names are compared part by part as dot-separated numbers. For example, current "1.9"
        // and latest "1.10" or "1.9.1" give true. A part that is not a plain number makes parseInt throw.
        if(mLatestVersionName != null && !mLatestVersionName.isEmpty() &&
                mCurrentVersionName != null && !mCurrentVersionName.isEmpty() &&
                (compareVersions(mCurrentVersionName, mLatestVersionName) < 0)){
            return true;
        } else {
            return false;
        }
    }
    // A missing part counts as 0, so "1.5" and "1.5.0" are equal.
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0,
                    i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
    /**
     * mCurrentVersionName is set once in onCreate. mLatestVersionName is overwritten by each
     * successful isUpdateAvailable call.
     */
    private static String mCurrentVersionName;
    private static String mLatestVersionName;

//Network status
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getActivityInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null)
        {
            return false;
        } else
            return true;


    }
//Differented network messages
    public static void showToast(String message){
        AppActivity.getActivityInstance().showToastNonStatic(message);
    }
    /**
     * A Toast must be created on the UI thread, so the message is posted there. Callers on other
     * threads can use this method.
     */
    public void showToastNonStatic(final String message){
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(sActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

//Backend
    public static void tutorialStepComplete(int step) {
        Log.v(TAG, "tutorialStepComplete-> " + step);
    }
    public static void levelComplete(int level) {
        Log.v(TAG, "levelComplete-> " + level);
    }
    public static void currencyAccrual(String gametype, int sum, int gamescore) {
        Log.v(TAG, "currencyAccrual-> " + gametype + "-> " + sum + "-> " + gamescore);
    }
    public static void realPayment(String paymenth, float amount, String gamescore, String currency) {
        Log.v(TAG, "realPayment-> " + paymenth + "-> " + amount + "-> " + gamescore + "-> " + currency);
    }
    public static void inAppPurchase(String paymenth, String gametype, int totalsum, int gamescore, String currency) {
        Log.v(TAG, "inAppPurchase-> " + paymenth + "-> " + gametype + "-> " + totalsum + "-> " + gamescore + "-> " + currency);
    }
    public static void levelStat(int level, int moves, int score) {
        Log.v(TAG, "levelStat-> " + level + "-> " + moves + "-> " + score);
    }

// getInstance
    public static Object getInstance() {
        return sInstance;
    }

// getActivity
    public static Activity getActivity() {
        return sActivity;
    }
    public static AppActivity getActivityInstance() {
        return sActivityInstance;
    }
}
