/*
 * Checks the Api client against the local catalog server with synchronous calls. The tests cover
 * the ad config, paging and searching the catalog, uploading a build.prop file, feedback informs
 * with device headers, and the rule for when rating is offered. Each test gets its client from
 * Api.Service.instance with the test application, after ServerTestCase has set the api.url
 * property to the server's address.
 */
package com.belvarel.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvarel.maps.Models.Config;
import com.belvarel.maps.Models.InitialRequest;
import com.belvarel.maps.Models.ListItem;
import com.belvarel.maps.Models.PaginatedResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest extends ServerTestCase {

    private Api api() {
        return Api.Service.instance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void configAndPages() throws Exception {
        Config config = api().getAdConfig().execute().body();
        assertTrue(config.more_apps_link.startsWith("https://"));

        PaginatedResponse<ListItem.Addon> first = api().getAddons(1, null).execute().body();
        // Eight addons at three per page: pages 1 and 2 hold three each, and page 3 holds the
        // remaining two.
        assertEquals(8, (int) first.total);
        assertEquals(3, first.data.size());
        // Image URLs point at the same server that sent the page.
        assertTrue(first.data.get(0).images.get(0).url.startsWith(server.baseUrl()));

        PaginatedResponse<ListItem.Addon> last = api().getAddons(3, null).execute().body();
        assertEquals(3, (int) last.current_page);
        assertEquals(2, last.data.size());

        InitialRequest<ListItem.Addon> initial = api().getInitialRequest().execute().body();
        // The initial request answers with page 1, starting with the same addon as the first page.
        assertEquals(first.data.get(0).title, initial.data.get(0).title);
        assertEquals(1, (int) initial.current_page);
    }

    @Test
    public void queryFiltersTitleAndDescription() throws Exception {
        // Upper-case DRAGON still finds "Pet Dragons Mod", so matching ignores case. A query that
        // matches nothing gives a total of 0.
        PaginatedResponse<ListItem.Addon> found = api().getAddons(1, "DRAGON").execute().body();
        assertEquals(1, (int) found.total);
        assertEquals("Pet Dragons Mod", found.data.get(0).title);

        assertEquals(0, (int) api().getAddons(1, "no such addon").execute().body().total);
    }

    @Test
    public void buildPropIsStored() throws Exception {
        byte[] content = "ro.product.model=Phone\nro.build.version.sdk=28\n".getBytes("UTF-8");
        MultipartBody.Part part = MultipartBody.Part.createFormData("build_prop_file", "build.prop",
                RequestBody.create(MediaType.parse("text/plain"), content));

        String answer = api().postBuildProp(part).execute().body().string();

        // The server answers with the stored size in JSON, which for this content is its byte
        // length.
        assertTrue(answer, answer.contains("\"size\":" + content.length));
        File stored = new File(server.uploads, "build.prop");
        assertEquals(new String(content, "UTF-8"), new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
    }

    @Test
    public void feedbackReachesServerWithDeviceHeaders() throws Exception {
        CatalogApplication.feedback("HELLO", "first", "second");

        CatalogServer.Inform inform = informed("HELLO");
        assertEquals(java.util.Arrays.asList("first", "second"), inform.params);
        // device-1 is the ANDROID_ID that ServerTestCase writes to settings. x-bundle carries the
        // application id.
        assertEquals("device-1", inform.headers.get("x-uuid"));
        assertEquals(BuildConfig.APPLICATION_ID, inform.headers.get("x-bundle"));
    }

    @Test
    public void rateUsAfterMoreThanThreeInstalls() throws Exception {
        ListItem.Addon addon = new ListItem.Addon();
        addon.id = 7;
        // Three installs are not enough. The fourth allows rating until setRatedUs turns it off.
        for (int i = 0; i < 3; i++) CatalogApplication.logInstalled(addon);
        assertFalse(CatalogApplication.canRateUs());

        CatalogApplication.logInstalled(addon);
        assertTrue(CatalogApplication.canRateUs());

        CatalogApplication.setRatedUs();
        assertFalse(CatalogApplication.canRateUs());
    }
}
