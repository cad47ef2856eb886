/*
 * Computes the on-screen width and height for an image inside a container, returned as a d pair.
 * Each subclass clamps the constructor's scale in its own a(float) hook, and the result is stored
 * in the field a. c takes a fraction of the container width, never enlarges the image and caps
 * height at fb.a(context, 140). b_2 takes a fraction of the container width and scales height to
 * keep the aspect ratio. a limits width to fb.a(context, a) and scales height the same way.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;

import com.yandex.mobile.ads.impl.fb;

abstract class b {

  protected final float a;

  /**
   * Immutable width and height pair; two pairs are equal only when both values match.
   */
  static final class d {
    private final int a;
    private final int b;
    
    public d(int width, int height) {
      this.a = width;
      this.b = height;
    }

    public final int a() {
      return a;
    }

    public final int b() {
      return b;
    }

    @Override
    public final boolean equals(Object o) {
      if (this==o) return true;
      if (o==null || getClass()!=o.getClass()) return false;

      d that = (d) o;

      if (a !=that.a) return false;
      return b==that.b;
    }

    @Override
    public final int hashCode() {
      int result = a;
      result = 31*result+b;
      return result;
    }
  }

  /**
   * The overridable hook runs before any subclass constructor body, so an override must not read
   * subclass fields.
   */
  b(float scale) {
    this.a = a(scale);
  }

  public abstract d a(
          Context context,
          int containerWidth,
          int imageWidth,
          int imageHeight
  );

  protected abstract float a(float scale);

  /**
   * Clamps into the range 0.01 to 1; for example 0 becomes 0.01 and 1.5 becomes 1.
   */
  protected static float b(float scale) {
    if (scale<0.01f) {
      scale = 0.01f;
    } else if (scale>1f) {
      scale = 1f;
    }
    return scale;
  }

  static final class c extends b {

    public c(float scale) {
      super(scale);
    }

    @Override
    public final d a(
            Context context,
            int containerWidth,
            int imageWidth,
            int imageHeight
    ) {
      final int maxHeight = fb.a(context, 140.0f);
      // For example, a 1000 container with a = 0.5 gives width 500; an 800x600 image then has k =
      // 1.6 and height 375. An image no wider than that keeps its own size and is never enlarged.
      int width = Math.round(containerWidth*a);
      int height;
      if (imageWidth>width) {
        float k = (float) imageWidth/width;
        height = Math.round(imageHeight/k);
      } else {
        width = imageWidth;
        height = imageHeight;
      }
      // Height is then capped at maxHeight, and width shrinks by the same ratio.
      if (height>maxHeight) {
        float k = (float) height/maxHeight;
        width = Math.round(width/k);
        height = maxHeight;
      }
      return new d(width, height);
    }

    @Override
    protected final float a(float scale) {
      return b(scale);
    }
  }

  static final class b_2 extends b {
    public b_2(float scale) {
      super(scale);
    }

    @Override
    public final d a(
            Context context,
            int containerWidth,
            int imageWidth,
            int imageHeight
    ) {
      // Unlike c, this enlarges narrow images; for example, width 500 and a 250x100 image give k =
      // 2 and height 200.
      int width = Math.round(containerWidth*a);
      float k = (float) width/imageWidth;
      int height = Math.round(imageHeight*k);
      return new d(width, height);
    }

    @Override
    protected final float a(float scale) {
      return b(scale);
    }
  }

  static final class a extends b {
    public a(float scale) {
      super(scale);
    }

    @Override
    public final d a(
            Context context,
            int containerWidth,
            int imageWidth,
            int imageHeight
    ) {
      // The container width is narrowed to this limit, and height then follows the image's aspect
      // ratio.
      int width = fb.a(context, a);
      containerWidth = Math.min(width, containerWidth);

      float k = (float) containerWidth/imageWidth;
      int height = Math.round(imageHeight*k);
      return new d(containerWidth, height);
    }

    @Override
    protected final float a(float scale) {
      // Only a floor of 10 applies here, with no upper bound, because this scale feeds fb.a rather
      // than multiplying the container width.
      if (scale<10) {
        return 10;
      } else {
        return scale;
      }
    }
  }
}
