/*
 * Keeps app-wide state in static fields set during application start: the shared preferences and
 * the application Context. Static helpers read and write an install counter, a rated flag and a
 * more-apps link there. feedback posts a message with parameters to the Api inform endpoint on a
 * background AsyncTask. Every helper that touches settings depends on onCreate having run first.
 */
package com.belvarel.maps;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.belvarel.maps.Models.ListItem;

import java.util.ArrayList;
import java.util.Arrays;

public class CatalogApplication extends Application {

    public static SharedPreferences settings;
    static String LOG_PREFIX = "MCPEDL: ";
    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install in attachBaseContext lets classes from secondary dex files load on
        // platforms without native multidex, before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        settings = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        CatalogApplication.context = getApplicationContext();
    }

    public static void log(String message_prefix, String message) {
        Log.d(LOG_PREFIX + message_prefix, message);
    }

    public static void logInstalled(ListItem.Addon addon) {
        // The counter is read before incrementing, so the report carries the previous count: the
        // first install stores 1 and sends user_install_cnt 0.
        int install_cnt = settings.getInt("install_cnt", 0);

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("install_cnt", (install_cnt + 1));
        // commit writes synchronously on the calling thread, which is the UI thread when called
        // from the download dismiss listener.
        editor.commit();

        feedback("INSTALL_ADDON", String.valueOf(addon.id), "user_install_cnt " + String.valueOf(install_cnt));
    }

    public static boolean canRateUs() {

        // True from the fourth recorded install on (count 4 is greater than 3) until setRatedUs is
        // called.
        return (settings.getInt("install_cnt", 0) > 3 && !settings.getBoolean("is_rated_us", false));
    }

    public static void setRatedUs() {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("is_rated_us", true);
        editor.commit();
    }

    public static void setMoreAppsLink(String more_apps_link) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("more_apps_link", more_apps_link);
        editor.commit();
    }

    public static String getMoreAppsLink() {
        return settings.getString("more_apps_link", "");
    }

    public static void startMoreAppsIntent(Context context) {
        // Opens the stored link with ACTION_VIEW; the details menu shows this entry only when that
        // link is not empty.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CatalogApplication.getMoreAppsLink())));
    }

    public static Context getAppContext() {
        return CatalogApplication.context;
    }

    public static void feedback(final String message, final String... params) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The call runs synchronously inside doInBackground, and any failure, such as
                    // a missing network, is printed and dropped, so callers get no result. The
                    // varargs become the params[] list; for example, feedback("SHARE_ADDON", "42")
                    // sends one parameter.
                    Api.Service.instance(getAppContext()).postInform(message, new ArrayList<String>(Arrays.asList(params))).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        task.execute();
    }
}
