// Stand-in for Google Play Services ads (not served by any registry): the size of an ad, in dp.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Size of an ad in density-independent pixels.
 */
public final class AdSize {

  /** Standard banner, 320x50 dp. */
  public static final AdSize BANNER = new AdSize(320, 50);

  private final int width;
  private final int height;

  private AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidthInPixels(Context context) {
    return toPixels(context, width);
  }

  public int getHeightInPixels(Context context) {
    return toPixels(context, height);
  }

  private static int toPixels(Context context, int dp) {
    float density = context.getResources().getDisplayMetrics().density;
    return Math.round(dp * density);
  }
}
