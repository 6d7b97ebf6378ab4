package com.belvarel.maps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.CatalogServer;

/** Starts the catalog server stand-in on a free loopback port and points the app at it. */
public abstract class ServerTestCase {
    protected static CatalogServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new CatalogServer(0, new File("stubs/server/data"), Files.createTempDirectory("uploads").toFile());
            System.setProperty("api.url", server.baseUrl());
        }
        synchronized (server.informs) {
            server.informs.clear();
        }
        // a device has an ANDROID_ID, Robolectric has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the inform call with this message to reach the server. */
    public static CatalogServer.Inform informed(String message) throws InterruptedException {
        CatalogServer.Inform[] found = new CatalogServer.Inform[1];
        waitFor(() -> {
            synchronized (server.informs) {
                for (CatalogServer.Inform inform : server.informs)
                    if (inform.message.equals(message)) found[0] = inform;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
