/*
 * Holds the app's remote settings, which a Retrofit response stores in the shared static instance
 * through ConfigResponseCallback. Once it is stored, initMetrica and initAppodeal start the
 * analytics and ad SDKs with the keys it carries. Ad.placeholder then reads the per-activity ad
 * rules from that same instance to decide, each time a screen calls it, whether to cache, show or
 * delay an ad. Until a response has set the instance, placeholder returns false and shows nothing.
 */
package com.belvarel.maps.Models;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.Native;
import com.appodeal.ads.utils.Log;
import com.belvarel.maps.CatalogApplication;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Config {
    ArrayList<Ad> ads;
    String appodeal_key;
    String metrica_key;
    public String more_apps_link;

    public Integer start_delay = 0;

    Boolean appodeal_testing = false;
    /**
     * Passed unchanged to Appodeal.initialize as the ad types to start when the response does not
     * supply its own value.
     */
    Integer appodeal_types = 647;
    Boolean appodeal_native_disable_video = false;

    /**
     * Stays null until a 200 response with a body arrives; placeholder reads it on every call.
     */
    public static Config instance = null;

    /**
     * With a null or empty key nothing is activated, so leaving the key out of the response turns
     * analytics off.
     */
    public void initMetrica(Activity activity) {
        if (metrica_key != null && !metrica_key.isEmpty()) {
            YandexMetrica.activate(activity.getApplicationContext(), metrica_key);
            YandexMetrica.enableActivityAutoTracking(activity.getApplication());
        }
    }

    /**
     * Testing, log level and native video options are set before initialize; a missing or empty
     * key skips initialization entirely.
     */
    public void initAppodeal(Activity activity) {
        if (appodeal_key != null && !appodeal_key.isEmpty()) {
            if (appodeal_testing) {
                Appodeal.setTesting(true);
                Appodeal.setLogLevel(Log.LogLevel.debug);
            }
            if (appodeal_native_disable_video)
                Appodeal.setNativeAdType(Native.NativeAdType.NoVideo);
            Appodeal.initialize(activity, appodeal_key, appodeal_types);
        }
    }

    /**
     * Ad rules for one activity, matched against the activity's simple class name, with a list of
     * named situations inside it.
     */
    public static class Ad {
        static class Situation {
            String name;

            Integer ad_type;
            /**
             * Compared with Math.random(), which lies in [0, 1): 1.0 always passes, 0 never does,
             * and 0.25 passes about one call in four.
             */
            Double probability = 1.0d;
            Integer cache = 0;
            Boolean show = true;
            Integer delay = 0; // in millis
        }
        String activity;
        ArrayList<Situation> situations;

        /**
         * Scans every Ad and every Situation without stopping at the first match, so duplicate
         * entries each cache and show. The result is true if at least one show ran or was
         * scheduled. Any exception is printed and the value reached so far is returned.
         */
        public static boolean placeholder(final Activity activity, final String situation_name) {
            final String activity_name = activity.getClass().getSimpleName();
            boolean displayed = false;

            try {
                CatalogApplication.log("AD_PLACEHOLDER", activity_name + ": " + situation_name);
                if (Config.instance == null) return false;
                for (Ad ad : Config.instance.ads) {
                    if (ad.activity.equals(activity_name)) {
                        for (final Situation situation : ad.situations) {
                            if (situation.name.equals(situation_name)) {
                                CatalogApplication.log("AD_SITUATION: FOUND", "ad_type: " + situation.ad_type + ", probability: " + situation.probability + ", cache: " + situation.cache);
                                if (Math.random() < situation.probability) {
                                    // A cache count of 0 requests no caching; a positive count
                                    // asks the SDK to preload that many ads of this type.
                                    if (situation.cache > 0) {
                                        Appodeal.cache(activity, situation.ad_type, situation.cache);
                                    }

                                    CatalogApplication.log("AD_SITUATION: probability won", "ad_type: " + situation.ad_type + ", probability: " + situation.probability + ", cache: " + situation.cache + ", show: " + situation.show);

                                    // banner-style ad types are shown without checking isLoaded
                                    boolean is_banner =
                                            situation.ad_type == Appodeal.BANNER ||
                                                    situation.ad_type == Appodeal.BANNER_BOTTOM ||
                                                    situation.ad_type == Appodeal.BANNER_TOP ||
                                                    situation.ad_type == Appodeal.BANNER_VIEW;
                                    // With show false a situation only caches. Non-banner types
                                    // are shown only once loaded, so an unloaded interstitial
                                    // returns false here.
                                    if (situation.show && (is_banner || Appodeal.isLoaded(situation.ad_type))) {
                                        CatalogApplication.log("AD_SITUATION: probability won, loaded", "ad_type: " + situation.ad_type + ", probability: " + situation.probability + ", cache: " + situation.cache);
                                        // Each delayed show starts its own Timer, which ends after
                                        // the show, and the delay is in milliseconds.
                                        if (situation.delay > 0) {
                                            final Timer timer = new Timer();
                                            timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    Appodeal.show(activity, situation.ad_type);
                                                    timer.cancel();
                                                }
                                            }, situation.delay);
                                        } else {
                                            Appodeal.show(activity, situation.ad_type);
                                        }
                                        // Set before a delayed show has actually run, so true
                                        // means the show was scheduled.
                                        displayed = true;
                                   }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return displayed;
        }
    }


    /**
     * onComplete runs on every HTTP response. When the code is not 200 or the body is null, it
     * receives the previous instance, which may be null. A network failure never reaches
     * onComplete.
     */
    public static abstract class ConfigResponseCallback implements Callback {
        abstract public void onComplete(Config response);

        @Override
        public void onFailure(Call call, Throwable t) {

        }

        @Override
        public void onResponse(Call call, Response response) {
            if (response.code() == 200 & response.body() != null) {
                instance = (Config) response.body();
            }
            onComplete(instance);
        }

    }
}
