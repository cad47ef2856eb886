/*
 * Casts the given object to NativeBannerView and copies its accessor results into an as through
 * the as.a builder chain.
 */
package com.yandex.mobile.ads.nativeads.template;

import com.yandex.mobile.ads.nativeads.ar;
import com.yandex.mobile.ads.nativeads.as;

public final class d implements ar {
	@Override
	public final as a(Object e) {
		NativeBannerView view = (NativeBannerView) e;
		return new as.a(view).a(view.a()).b(view.b()).c(view.c()).
				d(view.d()).a(view.m()).a(view.n()).b(view.j())
				.c(view.e()).a(view.f()).a(view.k()).
						f(view.l()).g(view.g()).h(view.h()).i(view.i()).a();
	}
}
