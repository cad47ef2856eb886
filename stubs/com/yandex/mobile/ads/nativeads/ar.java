// Stand-in for an ad SDK internal: makes the view binding of a native ad template.
package com.yandex.mobile.ads.nativeads;

public interface ar {
    as a(Object view);
}
