/*
 * Runs AppActivity's Facebook sign-in and Graph requests against a local HTTP server on a free
 * port. The facebook.graph.url system property points the app at that server. Before each test the
 * server is given fixed JSON for /me and /me/friends and records every request it serves. After
 * each test the server is stopped, the property cleared and the user logged out, so no token
 * carries over. Sign-in is played by answering the started login screen with a result code and
 * intent extras. Graph replies reach the game through the main looper, so tests wait with waitFor
 * before reading.
 */
package org.bb.breaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The tests answer the sign-in screen and play the Graph server on 127.0.0.1. */
public class FacebookTest extends LaunchedAppTest {
    /**
     * The server's handler thread adds to this list while the test thread reads it, hence a
     * concurrent list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer graph;

    @Before
    public void startGraph() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/me", "{\"id\":\"10\",\"name\":\"Ann Lee\",\"first_name\":\"Ann\"}");
        serve("/me/friends", "{\"data\":[{\"id\":\"11\",\"name\":\"Bo Ray\"},{\"id\":\"12\",\"name\":\"Cy Doe\"}]}");
        graph.start();
        System.setProperty("facebook.graph.url", "http://127.0.0.1:" + graph.getAddress().getPort());
    }

    private void serve(String path, String json) {
        graph.createContext(path, exchange -> {
            // URI.getQuery decodes the query, so the recorded line shows fields with plain spaces
            // and the token, ready for an exact comparison.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "?"
                    + exchange.getRequestURI().getQuery());
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // A positive length promises exactly that many body bytes, so it must be the byte
            // length of the UTF-8 body, not the string length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void stopGraph() {
        graph.stop(0);
        System.clearProperty("facebook.graph.url");
        // Logging out after every test keeps one test's token from making isFbLoggedIn true in the
        // next.
        AppActivity.logoutFb();
    }

    private void signIn(int result, Intent data) {
        AppActivity.loginFb();
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The login screen must ask for exactly these four permissions, in this order.
        assertEquals(Arrays.asList("public_profile", "user_friends", "user_posts", "email"),
                screen.getStringArrayListExtra("permissions"));
        shadowOf(activity).receiveResult(screen, result, data);
    }

    /** Waits for the first native log and returns the argument that the callback handed the game. */
    private static String gameReceives(String callback) throws InterruptedException {
        waitFor(() -> !logs("native").isEmpty());
        // Only the first native line is read, and the +2 skips the colon and space after the
        // callback name, so "fbGetFriendsListCallback: {...}" yields the JSON.
        String message = logs("native").get(0);
        assertTrue(message.startsWith(callback + ": "));
        return message.substring(callback.length() + 2);
    }

    private static String picture(String id) {
        // The picture URL the app is expected to attach to each person id, at 124 by 124.
        return "https://graph.facebook.com/" + id + "/picture?width=124&height=124";
    }

    @Test
    public void loggedInOnlyWithAnUnexpiredToken() {
        assertFalse(AppActivity.isFbLoggedIn());
        signIn(Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1"));
        assertEquals(Arrays.asList("fbSessionOpened"), logs("native"));
        assertTrue(AppActivity.isFbLoggedIn());
        AppActivity.logoutFb();
        assertFalse(AppActivity.isFbLoggedIn());

        // An expiry one second in the past must keep the session from counting as logged in, even
        // though a token was given.
        signIn(Activity.RESULT_OK, new Intent().putExtra("access_token", "token-2")
                .putExtra("expires", System.currentTimeMillis() - 1000));
        assertFalse(AppActivity.isFbLoggedIn());
    }

    @Test
    public void cancelAndErrorReportLoginCancelled() {
        signIn(Activity.RESULT_CANCELED, null);
        // RESULT_FIRST_USER is neither OK nor canceled; it must still report fbLoginCancelled,
        // like a cancel.
        signIn(Activity.RESULT_FIRST_USER, null);
        assertEquals(Arrays.asList("fbLoginCancelled", "fbLoginCancelled"), logs("native"));
        assertFalse(AppActivity.isFbLoggedIn());
    }

    @Test
    public void userInfoAsksGraphForMe() throws Exception {
        signIn(Activity.RESULT_OK, new Intent().putExtra("access_token", "token-3"));
        AppActivity.getUserInfo();
        waitFor(() -> !requests.isEmpty());
        assertEquals(Arrays.asList("GET /me?fields=id, name, first_name&access_token=token-3"), requests);
    }

    @Test
    public void friendsInfoReachesTheGameWithPictures() throws Exception {
        // No sign-in here; the local server answers whatever token is sent.
        AppActivity.getFriendsInfo();
        JSONArray friends = new JSONObject(gameReceives("fbGetFriendsListCallback")).getJSONArray("data");
        assertEquals(2, friends.length());
        assertEquals(picture("11"), friends.getJSONObject(0).getString("picture"));
        assertEquals(picture("12"), friends.getJSONObject(1).getString("picture"));
    }

    @Test
    public void userAndFriendsInfoReachesTheGameAsOneArrayOrEmptyWhenGraphIsDown() throws Exception {
        AppActivity.getUserAndFriendsInfo();
        JSONArray people = new JSONArray(gameReceives("fbGetUserAndFriendsInfoCallback"));
        assertEquals(3, people.length());
        // The user comes first and the two friends follow, so 10 + i gives ids 10, 11 and 12 for
        // indexes 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            assertEquals(picture(String.valueOf(10 + i)), people.getJSONObject(i).getString("picture"));
        }

        // With the server stopped the request fails, yet the game must still get the callback,
        // with an empty array. The reset makes gameReceives read this call's line, not the earlier
        // one.
        graph.stop(0);
        ShadowLog.reset();
        AppActivity.getUserAndFriendsInfo();
        assertEquals("[]", gameReceives("fbGetUserAndFriendsInfoCallback"));
    }
}
