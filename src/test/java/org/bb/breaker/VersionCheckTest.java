/*
 * Checks isUpdateAvailable against an HTML page served locally. The page is rebuilt from
 * storeVersion on every request, so one server answers with each version in turn. The
 * versionChecker.url property points the app at the server and is cleared after the test. Against
 * the running version 1.5 the cases call for a part-by-part numeric comparison: 1.10 is newer
 * although it sorts before 1.5 as text, and 1.5.1 is newer than 1.5.
 */
package org.bb.breaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

/** The test plays the store page on 127.0.0.1. */
public class VersionCheckTest extends LaunchedAppTest {
    private String storeVersion;

    @After
    public void forgetStore() {
        System.clearProperty("versionChecker.url");
    }

    @Test
    public void updateIsAvailableOnlyWhenTheStorePageShowsANewerVersion() throws Exception {
        HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.createContext("/", exchange -> {
            byte[] page = ("<html><body><div><span>Current Version</span><span>" + storeVersion
                    + "</span></div></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        store.start();
        System.setProperty("versionChecker.url", "http://127.0.0.1:" + store.getAddress().getPort() + "/details");

        storeVersion = "1.6";
        assertTrue(AppActivity.isUpdateAvailable());
        storeVersion = "1.5";
        assertFalse(AppActivity.isUpdateAvailable());
        storeVersion = "1.5.1";
        assertTrue(AppActivity.isUpdateAvailable());
        storeVersion = "1.10";
        assertTrue(AppActivity.isUpdateAvailable());
        // With the server stopped the check must report no update, even though storeVersion names
        // a newer one.
        store.stop(0);
        storeVersion = "1.6";
        assertFalse(AppActivity.isUpdateAvailable());
    }
}
