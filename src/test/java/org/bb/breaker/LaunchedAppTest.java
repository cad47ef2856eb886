/*
 * Builds AppActivity before each test and takes it through setup: create, start and resume. It
 * also offers helpers that read messages logged under a tag, parse the params of AppMetrica
 * events, drop the network and wait for work that other threads post. Subclasses share the
 * controller and activity fields, so their lifecycle calls continue from the resumed state.
 */
package org.bb.breaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** AppActivity as Robolectric launches it, and what the stand-ins logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedAppTest {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    static List<String> logs(String tag) {
        // Keeps only the message text, in log order; tests that care about the log level read
        // ShadowLog directly.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The params of each AppMetrica event of this name, in order. */
    static List<JSONObject> events(String name) throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        for (String message : logs("AppMetrica")) {
            if (message.startsWith("reportEvent: " + name + " ")) {
                // The params start after the name and one space, so "reportEvent: level_start
                // {...}" yields the JSON. The trailing space also keeps a longer name that begins
                // with this one from matching.
                events.add(new JSONObject(message.substring(("reportEvent: " + name + " ").length())));
            }
        }
        return events;
    }

    void goOffline() {
        // A null active network is what the app's connectivity checks see as no connection.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds, before the final assertion fails the
        // test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
