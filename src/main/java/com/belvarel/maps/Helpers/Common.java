package com.belvarel.maps.Helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Common {
    static String MARKET_URL = "https://play.google.com/store/apps/details?id=";

    // Opens the store page of the package
    public static Intent getMarketIntent(Context context, String package_name) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + package_name));
    }

    // The link of the package's store page, with the referrer that the page hands on to the app
    public static String getMarketIntent(Context context, String package_name, String referrer) {
        return MARKET_URL + package_name + "&referrer=" + referrer;
    }
}
