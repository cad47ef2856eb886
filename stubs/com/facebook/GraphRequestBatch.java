// Stand-in for the Facebook SDK's request batch: runs its requests in turn off the main thread,
// then on the main thread calls each request's callback and, after all, the batch callbacks.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GraphRequestBatch {
    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    private final GraphRequest[] requests;
    private final List<Callback> callbacks = new ArrayList<>();

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = requests;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void executeAsync() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            GraphResponse[] responses = new GraphResponse[requests.length];
            // Each request runs as its own HTTP call, in turn, unlike the Facebook SDK, which
            // sends several batched requests in one call.
            for (int i = 0; i < requests.length; i++) {
                responses[i] = requests[i].executeAndWait();
            }
            main.post(() -> {
                for (int i = 0; i < requests.length; i++) {
                    requests[i].callback.onCompleted(responses[i]);
                }
                for (Callback callback : callbacks) {
                    callback.onBatchCompleted(this);
                }
            });
        }).start();
    }
}
