// Stand-in for an ad SDK internal: converts density-independent pixels to pixels.
package com.yandex.mobile.ads.impl;

import android.content.Context;

public final class fb {
    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
