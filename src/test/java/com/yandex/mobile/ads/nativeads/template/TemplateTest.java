/*
 * Checks the size rules of the b classes on fixed container and image sizes with Robolectric's
 * application context. It also checks the clamp b.b and that d binds every asset view of a freshly
 * built NativeBannerView. Each size case builds its own instance and compares the returned b.d to
 * an expected one, so no state passes between cases.
 */
package com.yandex.mobile.ads.nativeads.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.nativeads.as;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At Robolectric's default density of 1, fb.a(context, dp) is dp pixels. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cShrinksAWiderImageToItsShareKeepsANarrowerOneAndCapsTheHeight() {
        assertEquals(new b.d(200, 100), new b.c(0.5f).a(context, 400, 800, 400));
        assertEquals(new b.d(100, 50), new b.c(0.5f).a(context, 400, 100, 50));
        assertEquals(new b.d(35, 140), new b.c(0.5f).a(context, 400, 100, 400));
    }

    @Test
    public void b2FillsItsShareOfTheWidthUpOrDown() {
        assertEquals(new b.d(200, 100), new b.b_2(1f).a(context, 200, 100, 50));
        assertEquals(new b.d(100, 25), new b.b_2(0.5f).a(context, 200, 400, 100));
    }

    @Test
    public void aTakesTheSmallerOfItsScaleRaisedToTenAndTheContainer() {
        assertEquals(new b.d(10, 5), new b.a(5f).a(context, 400, 100, 50));
        assertEquals(new b.d(200, 100), new b.a(300f).a(context, 200, 100, 50));
    }

    @Test
    public void scaleIsClampedBetweenOneHundredthAndOne() {
        // One value lies above the range and one below, so each end of the clamp is reached once.
        assertEquals(1f, b.b(1.5f), 0f);
        assertEquals(0.01f, b.b(0f), 0f);
    }

    @Test
    public void dBindsEachAssetViewOnce() {
        NativeBannerView view = new NativeBannerView(context);
        as binding = new d().a(view);
        assertSame(view, binding.view);
        // The size check and the set check work together: the map must hold 14 entries, and its
        // values must be exactly the fourteen views, so a view bound twice or one left out makes
        // the sets differ.
        assertEquals(14, binding.assets.size());
        assertEquals(new HashSet<View>(Arrays.asList(view.a(), view.b(), view.c(), view.d(), view.e(), view.f(),
                view.g(), view.h(), view.i(), view.j(), view.k(), view.l(), view.m(), view.n())),
                new HashSet<>(binding.assets.values()));
    }
}
