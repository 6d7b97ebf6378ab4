/*
 * Robolectric tests of the addon details screen against the local catalog server. They cover
 * opening it from the list, sharing, the more-apps menu entry, installing maps and mods, install
 * failures and the how-to screen. Addons come from the server's first page or from the bundled
 * content, and each screen is built from an intent that carries the addon in the "addon" extra.
 * Installing runs a real download and unzip into FileHelper's folders. The tests then read the
 * extracted files, the inform messages the server received and the stored install count.
 */
package com.belvarel.maps.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.belvarel.maps.Api;
import com.belvarel.maps.CatalogApplication;
import com.belvarel.maps.Helpers.FileHelper;
import com.belvarel.maps.Helpers.InitialContent;
import com.belvarel.maps.Models.ListItem;
import com.belvarel.maps.R;
import com.belvarel.maps.ServerTestCase;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddonDetailsActivityTest extends ServerTestCase {

    /** The server's addon at this position of its first page: 0 is a map, 1 a mod. */
    static ListItem.Addon serverAddon(int position) throws Exception {
        // Fetches page 1 synchronously on every call, so each caller gets a freshly parsed addon
        // that it may change, as installErrors does.
        return Api.Service.instance(RuntimeEnvironment.getApplication()).getAddons(1, null).execute().body().data.get(position);
    }

    static AddonDetailsActivity details(ListItem.Addon addon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddonDetailsActivity.class).putExtra("addon", addon);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when the test reads them.
        return Robolectric.buildActivity(AddonDetailsActivity.class, intent).setup().get();
    }

    static String text(AddonDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Menu menu(AddonDetailsActivity activity) {
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill; the
        // description view serves only as its anchor.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.description)).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Presses install and waits until the download has ended in a dialog or a toast. */
    static void install(AddonDetailsActivity activity) throws Exception {
        activity.findViewById(R.id.install).performClick();
        // The download runs off the main thread, so the main looper is idled until a toast
        // (failure) or the dialog titled addon_installed appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || activity.getString(R.string.addon_installed)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void tapOnRowOpensDetailsAndBackCloses() throws Exception {
        MainActivity main = MainActivityTest.start();
        ListView list = MainActivityTest.list(main);
        // The click goes to the list_item view inside the first row. The intent it starts is then
        // used to build the details activity.
        list.getChildAt(0).findViewById(R.id.list_item).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        AddonDetailsActivity activity = Robolectric.buildActivity(AddonDetailsActivity.class, intent).setup().get();
        assertEquals("Sky Island Survival", text(activity, R.id.show_list_item_activity_title));
        // the slider's pages hold views with the id description too: this is the one onCreate found
        assertTrue(activity.description.getText().toString().startsWith("Start on a small island"));
        InfiniteViewPager pager = activity.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // This addon has two images, so the pager's real count is 2 even though it pages without
        // end.
        assertEquals(2, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bundledAddonOpensWithoutImages() {
        // Position 2 of the bundled page is an addon, so the cast holds. The screen must show its
        // title without any server images.
        ListItem.Addon bundled = (ListItem.Addon) InitialContent.init().data.get(2);
        AddonDetailsActivity activity = details(bundled);
        assertEquals("The Map Of Museum", text(activity, R.id.show_list_item_activity_title));
    }

    @Test
    public void shareSendsTitleAndStoreLink() throws Exception {
        AddonDetailsActivity activity = details(serverAddon(0));
        shadowOf(activity).clickMenuItem(R.id.share_addon);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).contains("Sky Island Survival"));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Sky Island Survival"));
        // The store link carries the addon title as referrer, URL-encoded with + for spaces. The
        // SHARE_ADDON inform carries the addon id 101.
        assertTrue(text, text.contains("details?id=houses.mcpe.mods&referrer=Sky+Island+Survival"));
        assertEquals(Arrays.asList("101"), informed("SHARE_ADDON").params);
    }

    @Test
    public void moreAppsShownOnlyWithLink() throws Exception {
        AddonDetailsActivity activity = details(serverAddon(0));
        // Without a more-apps link the entry is hidden. After a link is set and the menu is
        // rebuilt, the entry shows and selecting it opens that link.
        assertFalse(menu(activity).findItem(R.id.all_apps).isVisible());

        CatalogApplication.setMoreAppsLink("https://example.org/apps");
        Menu menu = menu(activity);
        assertTrue(menu.findItem(R.id.all_apps).isVisible());
        activity.onOptionsItemSelected(menu.findItem(R.id.all_apps));
        assertEquals("https://example.org/apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void installMapUnzipsIntoWorldsAndOffersMinecraft() throws Exception {
        AddonDetailsActivity activity = details(serverAddon(0));
        install(activity);

        File level = new File(FileHelper.DIRECTORY_MAPS, "Sky_Island_Survival/levelname.txt");
        assertEquals("Sky Island Survival", new String(Files.readAllBytes(level.toPath()), "UTF-8"));
        // The inform carries addon id 101 and user_install_cnt 0, while the stored install_cnt is
        // 1 afterwards. The cached addon_file_1011 has been removed after unzipping.
        assertEquals(Arrays.asList("101", "user_install_cnt 0"), informed("INSTALL_ADDON").params);
        assertEquals(1, CatalogApplication.settings.getInt("install_cnt", 0));
        assertFalse(new File(activity.getCacheDir(), "addon_file_1011").exists());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.install_mcpe_question), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the button's effects run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.mojang.minecraftpe"));
    }

    @Test
    public void installModUnzipsIntoModsAndOffersBlockLauncher() throws Exception {
        AddonDetailsActivity activity = details(serverAddon(1));
        install(activity);

        assertTrue(new File(FileHelper.DIRECTORY_MODS, "Quick_Torches_Mod.js").isFile());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.install_blocklauncher_question), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void installErrors() throws Exception {
        ListItem.Addon not_zip = serverAddon(0);
        // Pointing the file at an image lets the download succeed but the unzip fail. That gives
        // installing_error and still removes the cached file.
        not_zip.files.get(0).url = not_zip.images.get(0).url;
        AddonDetailsActivity activity = details(not_zip);
        install(activity);
        assertEquals(activity.getString(R.string.installing_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getCacheDir(), "addon_file_1011").exists());

        // The reset lets the wait in install see only the toast from the next attempt.
        ShadowToast.reset();
        ListItem.Addon missing = serverAddon(0);
        // A file name the server does not have makes the download itself fail. The result is
        // downloading_interrupted, not installing_error.
        missing.files.get(0).url = server.baseUrl() + "files/999.zip";
        install(details(missing));
        assertEquals(activity.getString(R.string.downloading_interrupted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoForModAndMap() throws Exception {
        for (int position : new int[]{0, 1}) {
            AddonDetailsActivity activity = details(serverAddon(position));
            activity.findViewById(R.id.show_info).performClick();

            Intent intent = shadowOf(activity).getNextStartedActivity();
            ShowInfoActivity info = Robolectric.buildActivity(ShowInfoActivity.class, intent).setup().get();
            // Position 0 is a map and 1 a mod, so each must reach its matching how-to text through
            // the ADDON_TYPE extra.
            int expected = position == 0 ? R.string.how_to_use_map : R.string.how_to_use_mod;
            assertEquals(info.getString(expected), ((TextView) info.findViewById(R.id.info)).getText().toString());
        }
    }
}
