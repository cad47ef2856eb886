/*
 * Checks AppActivity's launch, lifecycle and static helpers on the activity that LaunchedAppTest
 * has taken through setup. It reads results from the library log tags, Robolectric shadows and the
 * activity's window. Lifecycle tests drive the shared controller, so each call must follow a state
 * the activity is in: pause before stop, stop before destroy. The static helpers are called on the
 * class and act on the launched activity, which staticsPointAtTheRunningActivity confirms. Work
 * posted to the main looper, such as a toast, needs an idle before its effect can be read.
 */
package org.bb.breaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.appodeal.ads.Appodeal;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

public class AppActivityTest extends LaunchedAppTest {
    /**
     * The full-screen flag set is compared as one int, so any extra or missing flag fails.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Test
    public void appStartActivatesAppMetricaWithTheKeyFromResources() {
        // subList(0, 2) requires activation with the key from resources to be the very first
        // AppMetrica call, followed by auto tracking.
        assertEquals(Arrays.asList("activate: " + activity.getString(R.string.appmetrica_api_key),
                "enableActivityAutoTracking"), logs("AppMetrica").subList(0, 2));
    }

    @Test
    public void launchSetsUpTheActivityAndLifecyclePairsTheSessions() {
        // The "initialized" line is logged by the BillingProcessor constructor, so it proves that
        // launch created a processor.
        assertTrue(logs("BillingProcessor").contains("initialized"));
        assertTrue(Appodeal.isInitialized(Appodeal.REWARDED_VIDEO) && Appodeal.isInitialized(Appodeal.INTERSTITIAL));
        // VersionCheckTest compares the store page against this version name.
        assertEquals("1.5", activity.getCurrentVersionName());
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.layoutInDisplayCutoutMode);

        // The reset limits the next checks to this pause and resume, and each pair must appear in
        // that order.
        ShadowLog.reset();
        controller.pause().resume();
        assertEquals(Arrays.asList("deactivateApp", "activateApp"), logs("AppEventsLogger"));
        assertEquals(Arrays.asList("pauseSession", "resumeSession"), logs("AppMetrica"));

        // Destroy is where the billing processor is expected to be released; pause and stop come
        // first because the controller needs that order.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("released"), logs("BillingProcessor"));
    }

    @Test
    public void fullScreenOnCreateResumeAndFocusRegainedBarsOnFocusLost() {
        View decor = activity.getWindow().getDecorView();
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility());
        controller.windowFocusChanged(false);
        // Losing focus is expected to clear every flag, back to SYSTEM_UI_FLAG_VISIBLE, which is
        // 0.
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
        controller.windowFocusChanged(true);
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility());
        // Resume must restore full screen even while focus stays lost.
        controller.windowFocusChanged(false).pause().resume();
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility());
    }

    @Test
    public void notchHelpersReportNoCutout() {
        // Together the two bounds fix the SDK level the tests run at to exactly 35.
        assertTrue(AppActivity.isAtLeastAPI(35));
        assertFalse(AppActivity.isAtLeastAPI(36));
        // The emulated display has no cutout, so the expected safe area is an all-zero rect and
        // there is no notch.
        assertEquals(new RectF(0, 0, 0, 0), AppActivity.getCutoutSafeAreaRect());
        assertFalse(AppActivity.isNotchDisplay());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void countryCodeComesFromTheLocale() {
        assertEquals("DE", AppActivity.getCountryCode());
    }

    @Test
    public void networkIsConnectedOnlyWithAnActiveNetwork() {
        assertTrue(AppActivity.isNetworkConnected());
        goOffline();
        // goOffline leaves a null active network, which must turn the answer false.
        assertFalse(AppActivity.isNetworkConnected());
    }

    @Test
    public void showToastShowsTheMessage() {
        AppActivity.showToast("No connection");
        // The toast is posted to the main looper, so it exists only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collapseApplicationGoesHome() {
        AppActivity.collapseApplication();
        // The shadow records the home intent instead of leaving the app. The activity must not be
        // finishing, so collapsing only sends the game to the background.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void macIdIsTheWifiAddressWithoutColons() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("a4:5e:60:c2:1f:09");
        shadowOf(activity.getApplicationContext().getSystemService(WifiManager.class)).setConnectionInfo(info);
        // The expected id is the set address with its five colons removed, 17 characters down to
        // 12.
        assertEquals("a45e60c21f09", AppActivity.getMacID());
    }

    @Test
    public void openUrlStartsAViewOfTheUrl() {
        // The test expects true and an ACTION_VIEW whose data is the same URL string, read back
        // from the shadow.
        assertTrue(UrlOpenHelper.openUrl("https://example.com/game"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/game", view.getDataString());
    }

    @Test
    public void staticsPointAtTheRunningActivity() {
        // All four accessors must return the instance that this test's setup created; one left
        // over from an earlier test would fail here.
        assertSame(activity, AppActivity.getInstance());
        assertSame(activity, AppActivity.getActivity());
        assertSame(activity, AppActivity.getActivityInstance());
        assertSame(activity, Cocos2dxActivity.getContext());
    }

    @Test
    public void vkIsNeverLoggedIn() {
        // Neither login nor logout may change the state or call back into the game under the
        // native tag.
        AppActivity.loginVk();
        assertFalse(AppActivity.isVkLoggedIn());
        AppActivity.logoutVk();
        assertTrue(logs("native").isEmpty());
    }

    @Test
    public void levelEventsReportLevelResultAndProgress() throws Exception {
        AppActivity.sendStartLevelEvent(7);
        AppActivity.sendFinishLevelEvent(7, true, 95, 40);
        AppActivity.sendFinishLevelEvent(8, false, 120, 40);
        // Comparing by string works here because the object has one key, so there is no key order
        // to differ.
        assertEquals(new JSONObject("{\"level\":7}").toString(), events("level_start").get(0).toString());
        List<JSONObject> finished = events("level_finish");
        assertEquals("win", finished.get(0).getString("result"));
        // A win is expected to report progress 100 whatever progress was passed, 40 here. The loss
        // of level 8 reports the given 40 unchanged.
        assertEquals(100, finished.get(0).getInt("progress"));
        assertEquals(95, finished.get(0).getInt("time"));
        assertEquals("lose", finished.get(1).getString("result"));
        assertEquals(40, finished.get(1).getInt("progress"));
        assertEquals(8, finished.get(1).getInt("level"));
    }

    @Test
    public void backendHooksWriteVerboseLogs() {
        ShadowLog.reset();
        AppActivity.tutorialStepComplete(2);
        AppActivity.levelComplete(3);
        AppActivity.currencyAccrual("coins", 50, 900);
        AppActivity.realPayment("card", 0.99f, "900", "USD");
        AppActivity.inAppPurchase("card", "coins", 100, 900, "USD");
        AppActivity.levelStat(3, 20, 900);
        // Each hook writes one line under Cocos2dxActivity, with its arguments joined by "-> ";
        // the float 0.99f prints as 0.99.
        assertEquals(Arrays.asList("tutorialStepComplete-> 2", "levelComplete-> 3", "currencyAccrual-> coins-> 50-> 900",
                "realPayment-> card-> 0.99-> 900-> USD", "inAppPurchase-> card-> coins-> 100-> 900-> USD",
                "levelStat-> 3-> 20-> 900"), logs("Cocos2dxActivity"));
        // Every entry for the tag must be VERBOSE, which logs() alone cannot check because it
        // drops the level.
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxActivity").stream().allMatch(item -> item.type == android.util.Log.VERBOSE));
    }
}
