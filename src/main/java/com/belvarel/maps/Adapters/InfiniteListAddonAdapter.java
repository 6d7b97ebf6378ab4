/*
 * Backs the catalog ListView with one list of ListItem that holds both addon rows and native ad
 * rows. The constructor fills it with the bundled page and at once asks for the server's first
 * page; that callback replaces everything. After that, getView asks for the next page when the
 * last row is drawn, no request is pending and fewer than last_page.total addons are held. Each
 * page's callback appends its addons, then any native ads Appodeal hands out for a request of one,
 * and notifies the list. The loading flag is shared by getView and the callbacks and keeps at most
 * one page request in flight.
 */
package com.belvarel.maps.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeMediaView;
import com.belvarel.maps.Api;
import com.belvarel.maps.Helpers.InitialContent;
import com.belvarel.maps.Models.ListItem;
import com.belvarel.maps.Models.PaginatedResponse;
import com.belvarel.maps.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The catalog list: the bundled page, replaced by the server's first page, then the next pages as
// the last row is shown, each followed by a native ad row when one is loaded
public class InfiniteListAddonAdapter extends BaseAdapter {

    /**
     * Views of one inflated list_item row, looked up once and stored as the row's tag, so a
     * recycled row skips findViewById.
     */
    public static class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView ad_indicator;
        public TextView cta;
        public NativeMediaView appodeal_video;
        public ImageView appodeal_image;
    }

    private Activity activity;
    private ArrayList<ListItem> items = new ArrayList<ListItem>();
    /**
     * The page added last. Its total and current_page decide whether a next page is asked for and
     * which one. It is set by the constructor from the bundled page, so it is not null by the time
     * getView reads it.
     */
    private PaginatedResponse<ListItem.Addon> last_page;
    /**
     * Counts only addons, not ad rows, and is compared with last_page.total. For example, after
     * pages 1 and 2 of three addons each, 6 held against a total of 8 means page 3 is still asked
     * for.
     */
    private int addons_count = 0;
    // true while a page is asked for; the first page is asked for at once
    private boolean loading = true;

    public InfiniteListAddonAdapter(Activity activity) {
        this.activity = activity;

        addPage(InitialContent.init(), true);
        Api.Service.instance(activity).getInitialRequest().enqueue(new PageCallback<>(true));
    }

    /**
     * replace is true only for the server's first page, which clears the bundled items; later
     * pages append. Both outcomes clear loading, so the next drawing of the last row can ask
     * again. A failed or bodiless answer adds nothing. On Android, Retrofit runs these callbacks
     * on the main thread, the same thread as getView.
     */
    private class PageCallback<T extends PaginatedResponse<ListItem.Addon>> implements Callback<T> {
        private boolean replace;

        PageCallback(boolean replace) {
            this.replace = replace;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            loading = false;
            if (response.isSuccessful() && response.body() != null) {
                addPage(response.body(), replace);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            loading = false;
            t.printStackTrace();
        }
    }

    private void addPage(PaginatedResponse<ListItem.Addon> page, boolean replace) {
        if (replace) {
            // Resetting the count makes the server's first page count from zero rather than on top
            // of the bundled page.
            items.clear();
            addons_count = 0;
        }
        last_page = page;
        items.addAll(page.data);
        addons_count += page.data.size();

        // Ads go after the page's addons, so ad rows sit between pages. They count toward getCount
        // but not toward addons_count.
        if (Appodeal.isLoaded(Appodeal.NATIVE)) {
            for (NativeAd ad : Appodeal.getNativeAds(1)) {
                items.add(new ListItem.Ad(ad));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two view types, 1 for ads and 0 for addons, so the ListView reuses a row only
        // for a position of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isAd() ? 1 : 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Drawing the last row triggers the next page. With current_page 2, total 8 and 6 addons
        // held, this asks for page 3 with no query. Once 8 are held the check fails and no further
        // request goes out. loading is set before the request, so repeated getView calls for the
        // same row send no duplicates.
        if (position == getCount() - 1 && !loading && addons_count < last_page.total) {
            loading = true;
            Api.Service.instance(activity).getAddons(last_page.current_page + 1, null).enqueue(new PageCallback<>(false));
        }

        ViewHolder holder;
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.list_item, parent, false);
            holder = new ViewHolder();
            holder.image = row.findViewById(R.id.image);
            holder.title = row.findViewById(R.id.title);
            holder.ad_indicator = row.findViewById(R.id.ad_indicator);
            holder.cta = row.findViewById(R.id.cta);
            holder.appodeal_video = row.findViewById(R.id.appodeal_video);
            holder.appodeal_image = row.findViewById(R.id.appodeal_image);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // the row's content, whose parent is the row itself
        getItem(position).fillHolder(holder, row.findViewById(R.id.list_item), activity);
        return row;
    }
}
