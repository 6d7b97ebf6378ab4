/*
 * Shows the addon catalog list and applies the ad configuration that the server sends. The banner
 * view id is given to Appodeal before the config request goes out. When a config arrives, metrics,
 * Appodeal, the more-apps link and the "on_create" placeholder ad are set up in that order. The
 * list adapter starts loading its own pages separately.
 */
package com.belvarel.maps.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.appodeal.ads.Appodeal;
import com.belvarel.maps.Adapters.InfiniteListAddonAdapter;
import com.belvarel.maps.Api;
import com.belvarel.maps.CatalogApplication;
import com.belvarel.maps.Models.Config;
import com.belvarel.maps.R;

public class MainActivity extends AppCompatActivity {

    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Appodeal.setBannerViewId(R.id.appodealBannerView);

        Api.Service.instance(this).getAdConfig().enqueue(new Config.ConfigResponseCallback() {
            @Override
            public void onComplete(Config config) {
                // With no config, none of the ad or link setup runs, but the list below is still
                // set up.
                if (config == null) return;

                config.initMetrica(MainActivity.this);
                config.initAppodeal(MainActivity.this);
                CatalogApplication.setMoreAppsLink(config.more_apps_link);
                Config.Ad.placeholder(MainActivity.this, "on_create");
            }
        });

        list = findViewById(R.id.list);
        list.setAdapter(new InfiniteListAddonAdapter(this));
    }
}
