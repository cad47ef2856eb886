/*
 * Application subclass that activates YandexMetrica with the API key from string resources when
 * the process starts. It then turns on automatic activity tracking for this application.
 */
package org.cocos2dx.cpp;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import org.bb.breaker.R;

public class BioBrickBreaker extends Application {

    @SuppressWarnings("unused")
    private static final String TAG = "BioBrickBreaker";

    @Override
    public void onCreate() {
        super.onCreate();

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(
                getString(R.string.appmetrica_api_key)).build();

        YandexMetrica.activate(getApplicationContext(), config);

        YandexMetrica.enableActivityAutoTracking(this);
    }
}
