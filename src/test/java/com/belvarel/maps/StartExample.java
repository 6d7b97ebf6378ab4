package com.belvarel.maps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.maps.Activities.MainActivity;
import com.belvarel.maps.Helpers.InitialContent;
import com.belvarel.maps.Models.Config;
import com.belvarel.maps.Models.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the README's start (start.sh), which the test command does not run: a device
 * with an ANDROID_ID starts the launcher activity against the catalog server at -Dapi.url, the main
 * looper runs until the config and the first page have come, and the rows of the list are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-example");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);

        int bundled_id = ((ListItem.Addon) InitialContent.init().data.get(0)).id;
        long end = System.currentTimeMillis() + 20000;
        while ((Config.instance == null || (int) ((ListItem.Addon) list.getAdapter().getItem(0)).id == bundled_id)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        System.out.println("config: " + (Config.instance == null ? "none" : "more apps at " + CatalogApplication.getMoreAppsLink()));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean ad = row.findViewById(R.id.ad_indicator).getVisibility() == View.VISIBLE;
            System.out.println("row " + i + ": " + ((TextView) row.findViewById(R.id.title)).getText() + (ad ? " [Ad]" : ""));
        }
    }
}
