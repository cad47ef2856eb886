// Stand-in for the Appodeal ad SDK: no ad network here. The types named by initialize's mask are
// ready at once, and show() plays the ad through the registered callbacks on the main thread.
// A test may play the network's other events through the callbacks kept here.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;
    private static final String TAG = "Appodeal";

    public static RewardedVideoCallbacks rewardedVideoCallbacks;
    public static InterstitialCallbacks interstitialCallbacks;
    private static int initializedTypes;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        Log.d(TAG, "initialize: " + appKey + " types " + adTypes);
        initializedTypes = adTypes;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static boolean isInitialized(int adType) {
        return (initializedTypes & adType) == adType;
    }

    /**
     * Reports an ad loaded as soon as its type is initialized, unlike the Appodeal SDK, which
     * reports an ad loaded only after fetching it from its ad networks.
     */
    public static boolean isLoaded(int adType) {
        return isInitialized(adType);
    }

    public static boolean canShow(int adType) {
        return isInitialized(adType);
    }

    public static boolean show(Activity activity, int adType) {
        Log.d(TAG, "show: " + adType);
        if (!isInitialized(adType)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adType == REWARDED_VIDEO) {
                rewardedVideoCallbacks.onRewardedVideoShown();
                rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            } else if (adType == INTERSTITIAL) {
                interstitialCallbacks.onInterstitialShown();
                interstitialCallbacks.onInterstitialClosed();
            }
        });
        return true;
    }
}
