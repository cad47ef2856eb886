// Stand-in for the AppMetrica analytics SDK: logs each call (tag "AppMetrica"), events with their
// name and params as JSON.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public final class YandexMetrica {
    private static final String TAG = "AppMetrica";

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.d(TAG, "activate: " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.d(TAG, "enableActivityAutoTracking");
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.d(TAG, "reportEvent: " + eventName + " " + new JSONObject(attributes));
    }

    public static void resumeSession(Activity activity) {
        Log.d(TAG, "resumeSession");
    }

    public static void pauseSession(Activity activity) {
        Log.d(TAG, "pauseSession");
    }
}
