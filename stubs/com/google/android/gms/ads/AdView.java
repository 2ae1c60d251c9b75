// Stand-in for Google Play Services ads (not served by any registry): a banner view that shows
// the word "Ad" once an ad has been loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Banner view of the ad size; {@link #loadAd(AdRequest)} shows the ad and tells the
 * {@link AdListener}.
 */
public class AdView extends TextView {

  private AdSize adSize;
  private AdListener adListener;

  public AdView(Context context) {
    super(context);
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.DKGRAY);
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    setText("Ad");
    adListener.onAdLoaded();
  }

  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
    setText("");
  }

  /**
   * Measures to the ad size.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = resolveSize(adSize.getWidthInPixels(getContext()), widthMeasureSpec);
    int height = resolveSize(adSize.getHeightInPixels(getContext()), heightMeasureSpec);
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }
}
