/*
 * Stand-in for the Appodeal ad service, which no registry serves. It shows no real ads: it keeps
 * which ad types are loaded (initialize, cache), answers isLoaded from that, shows banner types in
 * the view given to setBannerViewId, records every other show, and hands out stand-in native ads
 * while the native type is loaded.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.view.View;

import com.appodeal.ads.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {
    public static final int BANNER = 4;
    public static final int BANNER_BOTTOM = 8;
    public static final int BANNER_TOP = 16;
    public static final int BANNER_VIEW = 64;
    public static final int NATIVE = 512;

    static int loaded = 0;
    static int bannerViewId = 0;
    static boolean testing = false;
    static Native.NativeAdType nativeAdType = null;
    /** The ad types of the shows that were not banners, in order. */
    public static final List<Integer> shown = new ArrayList<Integer>();

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setTesting(boolean value) {
        testing = value;
    }

    public static void setLogLevel(Log.LogLevel level) {
        android.util.Log.d("Appodeal", "log level " + level);
    }

    public static void setNativeAdType(Native.NativeAdType type) {
        nativeAdType = type;
    }

    public static void initialize(Activity activity, String key, int types) {
        android.util.Log.d("Appodeal", "initialize " + key + ", types " + types + (testing ? ", testing" : ""));
        loaded |= types;
    }

    public static void cache(Activity activity, int types, int count) {
        if (count > 0)
            loaded |= types;
    }

    public static boolean isLoaded(int types) {
        return types != 0 && (loaded & types) == types;
    }

    public static boolean show(Activity activity, int types) {
        if ((types & (BANNER | BANNER_BOTTOM | BANNER_TOP | BANNER_VIEW)) != 0) {
            View banner = activity.findViewById(bannerViewId);
            if (banner == null)
                return false;
            banner.setVisibility(View.VISIBLE);
            return true;
        }
        if (!isLoaded(types))
            return false;
        synchronized (shown) {
            shown.add(types);
        }
        return true;
    }

    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<NativeAd>();
        for (int i = 0; i < count && isLoaded(NATIVE); i++)
            ads.add(new NativeAd(nativeAdType != Native.NativeAdType.NoVideo));
        return ads;
    }
}
