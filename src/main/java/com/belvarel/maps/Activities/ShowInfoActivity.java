package com.belvarel.maps.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.belvarel.maps.R;

// How to use the addon of the ADDON_TYPE extra: a mod, or a map
public class ShowInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_info);

        String type = getIntent().getStringExtra("ADDON_TYPE");
        TextView info = findViewById(R.id.info);
        info.setText("mod".equals(type) ? R.string.how_to_use_mod : R.string.how_to_use_map);
    }
}
