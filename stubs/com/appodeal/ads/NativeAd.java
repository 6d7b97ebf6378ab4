/*
 * Stand-in for an Appodeal native ad (see Appodeal.java): a plain sponsored row with a solid image
 * or, when video is allowed, a solid media view.
 */
package com.appodeal.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public class NativeAd {
    private final boolean video;

    NativeAd(boolean video) {
        this.video = video;
    }

    public String getTitle() {
        return "Sponsored app";
    }

    public String getCallToAction() {
        return "Install";
    }

    public boolean containsVideo() {
        return video;
    }

    public void setNativeMediaView(NativeMediaView view) {
        view.setBackgroundColor(Color.DKGRAY);
    }

    public Bitmap getImage() {
        Bitmap image = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.DKGRAY);
        return image;
    }

    public void registerViewForInteraction(View view) {
    }
}
