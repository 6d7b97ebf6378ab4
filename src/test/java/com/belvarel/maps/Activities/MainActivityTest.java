/*
 * Robolectric tests of the catalog list screen against the local server. They cover the bundled
 * page giving way to the server's first page, the remote ad config, choosing placeholder ads,
 * loading further pages from the last row, and drawing and reusing native ad rows. The helpers
 * read the adapter directly and skip ad rows, so addon counts and ids do not depend on how many
 * ads were inserted. start is shared with AddonDetailsActivityTest. waitFor idles the main looper
 * until each answer from the server has been applied.
 */
package com.belvarel.maps.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.Native;
import com.belvarel.maps.CatalogApplication;
import com.belvarel.maps.Helpers.InitialContent;
import com.belvarel.maps.Models.Config;
import com.belvarel.maps.Models.ListItem;
import com.belvarel.maps.R;
import com.belvarel.maps.ServerTestCase;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestCase {

    static ListView list(MainActivity activity) {
        return activity.findViewById(R.id.list);
    }

    static List<Integer> ids(ListAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            if (!((ListItem) adapter.getItem(i)).isAd()) ids.add(((ListItem.Addon) adapter.getItem(i)).id);
        return ids;
    }

    static int addons(ListAdapter adapter) {
        return ids(adapter).size();
    }

    static ListItem.Addon addon(ListAdapter adapter, int position) {
        return (ListItem.Addon) adapter.getItem(position);
    }

    /** Starts the app from its launcher and waits for the config and the server's first page. */
    static MainActivity start() throws InterruptedException {
        // Clearing the cached config lets the wait below tell when this start's config request has
        // come back.
        Config.instance = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ListAdapter adapter = list(controller.get()).getAdapter();
        // Right after create, before the server answers, the first row is still the bundled page's
        // first addon.
        assertEquals(((ListItem.Addon) InitialContent.init().data.get(0)).title, addon(adapter, 0).title);
        MainActivity activity = controller.start().resume().visible().get();
        // Id 101 is the server's first addon, so seeing it in the first row means the server's
        // first page has replaced the bundled one.
        waitFor(() -> Config.instance != null && addon(adapter, 0).id == 101);
        return activity;
    }

    /** Scrolls to the last row and lets the list show it. */
    static void scrollToEnd(ListView list) throws InterruptedException {
        list.setSelection(list.getAdapter().getCount() - 1);
        // setSelection only requests a layout. Once no layout is pending, getView has run for the
        // last row, and that call is what asks for the next page.
        waitFor(() -> !list.isLayoutRequested());
    }

    @Test
    public void startShowsBundledPageThenServersFirstPage() throws Exception {
        MainActivity activity = start();
        ListView list = list(activity);

        // The server's first page holds three addons, and the bundled ones are gone.
        assertEquals(3, addons(list.getAdapter()));
        TextView title = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("Sky Island Survival", title.getText().toString());
    }

    @Test
    public void remoteConfigIsAppliedAtStart() throws Exception {
        MainActivity activity = start();

        assertTrue(CatalogApplication.getMoreAppsLink().startsWith("https://"));
        assertTrue(Appodeal.isLoaded(Appodeal.NATIVE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appodealBannerView).getVisibility());
    }

    @Test
    public void placeholderShowsOnlyMatchingSituationsThatWin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Situations are grouped by activity name. 'never' has probability 0 and 'other' belongs
        // to AddonDetailsActivity, so only 'always' shows, with its ad type 256.
        Config.instance = new Gson().fromJson("{ads: ["
                + "{activity: 'MainActivity', situations: [{name: 'always', ad_type: 256, cache: 1}, {name: 'never', ad_type: 256, cache: 1, probability: 0}]},"
                + "{activity: 'AddonDetailsActivity', situations: [{name: 'other', ad_type: 256, cache: 1}]}]}", Config.class);
        Appodeal.shown.clear();

        assertFalse(Config.Ad.placeholder(activity, "never"));
        assertFalse(Config.Ad.placeholder(activity, "other"));
        assertTrue(Appodeal.shown.isEmpty());

        assertTrue(Config.Ad.placeholder(activity, "always"));
        assertEquals(256, (int) Appodeal.shown.get(0));
        // Cleared so this hand-built config does not carry into other tests.
        Config.instance = null;
    }

    @Test
    public void lastRowLoadsNextPagesUntilTotal() throws Exception {
        ListView list = list(start());

        scrollToEnd(list);
        // Page 2 brings the count to six at three per page. The server's total of 8 leaves two
        // addons for page 3.
        waitFor(() -> addons(list.getAdapter()) == 6);
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106), ids(list.getAdapter()));

        scrollToEnd(list);
        waitFor(() -> addons(list.getAdapter()) == 8);

        // all 8 are listed: no page 4 is asked for, which would at least add an ad row
        int rows = list.getAdapter().getCount();
        scrollToEnd(list);
        // If a page 4 request were sent, this pause gives it time to be answered before the rows
        // are counted again.
        Thread.sleep(500);
        scrollToEnd(list);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void nativeAdRowFollowsPage() throws Exception {
        ListView list = list(start());
        scrollToEnd(list);
        waitFor(() -> addons(list.getAdapter()) == 6);
        scrollToEnd(list);
        waitFor(() -> addons(list.getAdapter()) == 8);
        // A third scroll brings the ad row that follows page 3 on screen, and that row is the last
        // one.
        scrollToEnd(list);

        int last = list.getAdapter().getCount() - 1;
        assertTrue(((ListItem) list.getAdapter().getItem(last)).isAd());
        // Child views are indexed from the first visible row, hence the offset.
        View row = list.getChildAt(last - list.getFirstVisiblePosition());
        TextView title = row.findViewById(R.id.title);
        assertEquals("Sponsored app", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ad_indicator).getVisibility());
        assertEquals("Install", ((TextView) row.findViewById(R.id.cta)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.appodeal_video).getVisibility());
    }

    @Test
    public void reusedAdRowShowsOnlyItsOwnAdsMedia() throws Exception {
        ListView list = list(start());
        ListAdapter adapter = list.getAdapter();
        scrollToEnd(list);
        waitFor(() -> addons(adapter) == 6);
        int video = adapter.getCount() - 1;
        // Switching to NoVideo before page 3 is asked for makes the ad row added with it an image
        // ad. The row added with page 2 stays a video ad, and the type is reset afterwards.
        Appodeal.setNativeAdType(Native.NativeAdType.NoVideo);
        scrollToEnd(list);
        waitFor(() -> addons(adapter) == 8);
        Appodeal.setNativeAdType(null);
        int image = adapter.getCount() - 1;
        assertTrue(((ListItem) adapter.getItem(video)).isAd() && ((ListItem) adapter.getItem(image)).isAd());

        // Each call draws one ad into a row first drawn for the other kind, so any media the
        // earlier ad left visible would show up. In both cases it must be hidden.
        View row = adapter.getView(image, adapter.getView(video, null, list), list);
        assertEquals(View.GONE, row.findViewById(R.id.appodeal_video).getVisibility());
        row = adapter.getView(video, adapter.getView(image, null, list), list);
        assertEquals(View.GONE, row.findViewById(R.id.appodeal_image).getVisibility());
    }
}
