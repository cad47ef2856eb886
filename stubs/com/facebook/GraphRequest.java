// Stand-in for the Facebook SDK's Graph request: an HTTP GET of its path, parameters and token
// against the Graph base URL in system property "facebook.graph.url" (default the real one),
// run off the main thread with its callback on the main thread.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    final Callback callback;
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        new GraphRequestBatch(this).executeAsync();
    }

    GraphResponse executeAndWait() {
        Uri.Builder url = Uri.parse(System.getProperty("facebook.graph.url", "https://graph.facebook.com"))
                .buildUpon().appendEncodedPath(graphPath);
        // The parameters Bundle is read here with no null check, so a null Bundle fails in this
        // stub, while the Facebook SDK's GraphRequest treats null parameters as an empty set.
        for (String key : parameters.keySet()) {
            url.appendQueryParameter(key, parameters.getString(key));
        }
        if (accessToken != null) {
            url.appendQueryParameter("access_token", accessToken.getToken());
        }
        Log.d("GraphRequest", httpMethod + " " + url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(httpMethod.name());
            try (InputStream body = connection.getInputStream()) {
                return new GraphResponse(new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
            }
        } catch (IOException | JSONException e) {
            Log.w("GraphRequest", graphPath + " failed: " + e);
            return new GraphResponse(null);
        }
    }
}
