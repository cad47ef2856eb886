// Stand-in for the ad SDK's native banner template view: holds the 14 asset views that a()..n()
// return.
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public final class NativeBannerView extends FrameLayout {
    private final TextView a, b, c, d, g, h, i, l;
    private final ImageView e, j, m;
    private final RatingBar f;
    private final FrameLayout k;
    private final Button n;

    public NativeBannerView(Context context) {
        super(context);
        a = add(new TextView(context));
        b = add(new TextView(context));
        c = add(new TextView(context));
        d = add(new TextView(context));
        e = add(new ImageView(context));
        f = add(new RatingBar(context));
        g = add(new TextView(context));
        h = add(new TextView(context));
        i = add(new TextView(context));
        j = add(new ImageView(context));
        k = add(new FrameLayout(context));
        l = add(new TextView(context));
        m = add(new ImageView(context));
        n = add(new Button(context));
    }

    private <V extends View> V add(V asset) {
        addView(asset);
        return asset;
    }

    public TextView a() { return a; }

    public TextView b() { return b; }

    public TextView c() { return c; }

    public TextView d() { return d; }

    public ImageView e() { return e; }

    public RatingBar f() { return f; }

    public TextView g() { return g; }

    public TextView h() { return h; }

    public TextView i() { return i; }

    public ImageView j() { return j; }

    public FrameLayout k() { return k; }

    public TextView l() { return l; }

    public ImageView m() { return m; }

    public Button n() { return n; }
}
