/*
 * Drives the ad paths of AppActivity on a launched activity and reads back what was logged under
 * the AppMetrica and native tags. adEvents reduces each logged video_ads report to one short
 * string, so a whole sequence of events is compared with a single list assertion. Tests that show
 * an ad idle the main looper, so posted work runs before the logs are read. Other tests fire the
 * callbacks registered on Appodeal directly. Most tests reset ShadowLog first so that events
 * logged during launch are not counted.
 */
package org.bb.breaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appodeal.ads.Appodeal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The tests play the ad network's other events through the callbacks that AppActivity registered. */
public class AdsTest extends LaunchedAppTest {
    /** Each ad event as "name ad_type result connection", in order. */
    private static List<String> adEvents() throws JSONException {
        // Keeps log order, so the list order is the order in which the events were reported.
        List<String> events = new ArrayList<>();
        for (String message : logs("AppMetrica")) {
            // The prefix takes every event name that begins with video_ads, such as
            // video_ads_started and video_ads_watch.
            if (message.startsWith("reportEvent: video_ads")) {
                // The params are the JSON from the first brace to the end. The name is the second
                // space-separated token, so "reportEvent: video_ads_watch {...}" gives
                // video_ads_watch. A missing key makes JSONObject.get throw and the test fails.
                JSONObject params = new JSONObject(message.substring(message.indexOf('{')));
                events.add(message.split(" ")[1] + " " + params.get("ad_type") + " " + params.get("result")
                        + " " + params.get("connection"));
            }
        }
        return events;
    }

    @Test
    public void availabilityIsReportedWithTheConnection() throws Exception {
        ShadowLog.reset();
        // The first check runs online and the second after goOffline, so the connection field of
        // the two reports goes from true to false.
        assertTrue(AppActivity.isRewardedVideoDownloaded());
        goOffline();
        assertTrue(AppActivity.isInterstitialDownloaded());
        assertEquals(Arrays.asList("video_ads_available rewarded succesess true",
                "video_ads_available interstitial succesess false"), adEvents());
    }

    @Test
    public void rewardedVideoPlaysThroughAndResumesTheGame() throws Exception {
        ShadowLog.reset();
        AppActivity.showRewardedVideo();
        // Idling runs the work that showRewardedVideo posted to the main looper; without it the
        // logs would be read before the ad events reach them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("video_ads_started rewarded start true", "video_ads_watch rewarded watched true",
                "video_ads_watch rewarded closed true"), adEvents());
        assertEquals(Arrays.asList("rewardedVideoActivityCallback: CLOSE_FINISHED"), logs("native"));
    }

    @Test
    public void interstitialPlaysThroughAndResumesTheGame() throws Exception {
        ShadowLog.reset();
        AppActivity.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("video_ads_started interstitial start true",
                "video_ads_watch interstitial watched true", "video_ads_watch interstitial closed true"), adEvents());
        assertEquals(Arrays.asList("interstitialActivityCallback: CLOSE_FINISHED"), logs("native"));
    }

    @Test
    public void failedShowResumesTheGameForEitherType() {
        // There is no reset here, so the native tag must hold nothing from launch for the list to
        // match exactly.
        Appodeal.rewardedVideoCallbacks.onRewardedVideoShowFailed();
        Appodeal.interstitialCallbacks.onInterstitialShowFailed();
        assertEquals(Arrays.asList("rewardedVideoActivityCallback: CLOSE_FINISHED",
                "interstitialActivityCallback: CLOSE_FINISHED"), logs("native"));
    }

    @Test
    public void clickIsReportedAndExpiryIsNot() throws Exception {
        ShadowLog.reset();
        // Expiry is fired first for both types, and the expected list holds only the two clicks,
        // so an expiry that logged a video_ads event would fail the test.
        Appodeal.rewardedVideoCallbacks.onRewardedVideoExpired();
        Appodeal.interstitialCallbacks.onInterstitialExpired();
        Appodeal.rewardedVideoCallbacks.onRewardedVideoClicked();
        Appodeal.interstitialCallbacks.onInterstitialClicked();
        assertEquals(Arrays.asList("video_ads_watch rewarded clicked true", "video_ads_watch interstitial clicked true"),
                adEvents());
    }
}
