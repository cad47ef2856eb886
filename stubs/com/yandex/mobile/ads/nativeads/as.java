// Stand-in for an ad SDK internal: the binding of a native ad view to its asset views. The builder
// keeps each asset view under the slot its setter names, so a view bound twice to one slot shows.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class as {
    public final View view;
    public final Map<String, View> assets;

    private as(View view, Map<String, View> assets) {
        this.view = view;
        this.assets = assets;
    }

    public static final class a {
        private final View view;
        private final Map<String, View> assets = new HashMap<>();

        public a(View view) {
            this.view = view;
        }

        private a put(String slot, View asset) {
            assets.put(slot, asset);
            return this;
        }

        public a a(TextView asset) {
            return put("a(TextView)", asset);
        }

        public a a(ImageView asset) {
            return put("a(ImageView)", asset);
        }

        public a a(Button asset) {
            return put("a(Button)", asset);
        }

        public a a(RatingBar asset) {
            return put("a(RatingBar)", asset);
        }

        public a a(FrameLayout asset) {
            return put("a(FrameLayout)", asset);
        }

        public a b(TextView asset) {
            return put("b(TextView)", asset);
        }

        public a b(ImageView asset) {
            return put("b(ImageView)", asset);
        }

        public a c(TextView asset) {
            return put("c(TextView)", asset);
        }

        public a c(ImageView asset) {
            return put("c(ImageView)", asset);
        }

        public a d(TextView asset) {
            return put("d", asset);
        }

        public a f(TextView asset) {
            return put("f", asset);
        }

        public a g(TextView asset) {
            return put("g", asset);
        }

        public a h(TextView asset) {
            return put("h", asset);
        }

        public a i(TextView asset) {
            return put("i", asset);
        }

        public as a() {
            return new as(view, assets);
        }
    }
}
