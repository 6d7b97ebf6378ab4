/* Stand-in for the Yandex Metrica analytics service, which no registry serves: it writes what it gets to the log. */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class YandexMetrica {
    private static final String TAG = "YandexMetrica";

    public static void activate(Context context, String apiKey) {
        Log.d(TAG, "activate " + apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.d(TAG, "activity auto tracking for " + application.getPackageName());
    }

    public static void reportEvent(String eventName, String jsonValue) {
        Log.d(TAG, eventName + " " + jsonValue);
    }
}
