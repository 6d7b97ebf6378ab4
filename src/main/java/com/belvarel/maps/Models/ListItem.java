/*
 * Models the rows of the infinite addon list, where each row is either a native ad or an addon.
 * The adapter calls isAd to tell the two apart and fillHolder to bind either one into a shared
 * ViewHolder. An addon row opens the details screen on click and passes the whole Addon, with its
 * Image and File lists, as a Serializable intent extra.
 */
package com.belvarel.maps.Models;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.NativeAd;
import com.bumptech.glide.Glide;
import com.belvarel.maps.Activities.AddonDetailsActivity;
import com.belvarel.maps.Adapters.InfiniteListAddonAdapter;
import com.belvarel.maps.Helpers.FileHelper;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ListItem {
    public abstract boolean isAd();
    public abstract void fillHolder(InfiniteListAddonAdapter.ViewHolder holder, View convertView, Context context);

    public static class Ad extends ListItem {
        private NativeAd ad;

        public Ad(NativeAd ad) {
            this.ad = ad;
        }

        @Override
        public boolean isAd() {
            return true;
        }

        @Override
        public void fillHolder(InfiniteListAddonAdapter.ViewHolder holder, View view, Context context) {
            // The ad's interaction is registered on the parent of the given view, not on the view
            // itself.
            ViewGroup convertView = (ViewGroup) view.getParent();
            // The addon thumbnail is hidden because an ad draws into its own appodeal_image or
            // appodeal_video view.
            holder.image.setVisibility(View.GONE);

            holder.title.setText(ad.getTitle());
            holder.title.setTextColor(Color.parseColor("#ff0000"));
            holder.ad_indicator.setVisibility(View.VISIBLE);

            holder.cta.setText(ad.getCallToAction());
            holder.cta.setVisibility(View.VISIBLE);

            // A video ad draws into the media view, and any other ad shows its bitmap in the image
            // view instead; the other view is hidden, as the row may have shown the other kind.
            if (ad.containsVideo()) {
                ad.setNativeMediaView(holder.appodeal_video);
                holder.appodeal_video.setVisibility(View.VISIBLE);
                holder.appodeal_image.setVisibility(View.GONE);
            } else {
                holder.appodeal_image.setImageBitmap(ad.getImage());
                holder.appodeal_image.setVisibility(View.VISIBLE);
                holder.appodeal_video.setVisibility(View.GONE);
            }

            ad.registerViewForInteraction(convertView);
        }
    }
    public static class Addon extends ListItem implements Serializable {
        public Integer id;
        public String type;
        public String title;
        public String description;
        public ArrayList<Image> images = new ArrayList<>();
        public ArrayList<File> files;

        @Override
        public boolean isAd() {
            return false;
        }

        @Override
        public void fillHolder(InfiniteListAddonAdapter.ViewHolder holder, View convertView, final Context context) {
            holder.title.setText(this.title);
            // Only the first image is loaded as the thumbnail; with no images the image view is
            // left untouched.
            if (images.size() > 0) {
                Glide.with(context).load(images.get(0).url).into(holder.image);
            }
            // The click listener is replaced on every bind, so a recycled row opens the addon it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent intent = new Intent(context, AddonDetailsActivity.class);
                // The whole addon is serialized into the extra, which is why Image and File must
                // also implement Serializable.
                intent.putExtra("addon", Addon.this);
                context.startActivity(intent);
                }
            });
        }

        public static class Image implements Serializable {
            public String type;
            public String url;
        }

        public static class File implements Serializable {
            public Integer id;
            public String url;
            public String cachedFilePath;

            /**
             * "mod" maps to the mods directory, and every other string maps to the maps directory;
             * a null type throws NullPointerException from the string switch.
             */
            public String getDestinationFolder(String type) {
                switch (type) {
                    case "mod":
                        return FileHelper.DIRECTORY_MODS;
                    default:
                        return FileHelper.DIRECTORY_MAPS;
                }
            }
        }
    }
}
