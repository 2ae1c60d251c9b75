// Stand-in for Google Play Services ads (not served by any registry): a banner view that shows
// the word "Ad" once an ad has been loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Banner view. The ad unit id and size are set once each, then {@link #loadAd(AdRequest)} shows
 * the ad and tells the {@link AdListener}. A load requested while paused completes on
 * {@link #resume()}; after {@link #destroy()} the view shows nothing and loads nothing.
 */
public class AdView extends TextView {

  /** Text shown by a loaded ad. */
  public static final String AD_TEXT = "Ad";

  private String adUnitId;
  private AdSize adSize;
  private AdListener adListener;
  private boolean paused;
  private boolean destroyed;
  private boolean loadPending;

  public AdView(Context context) {
    super(context);
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.DKGRAY);
  }

  public void setAdUnitId(String adUnitId) {
    if (this.adUnitId != null) {
      throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
    }
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdSize(AdSize adSize) {
    if (this.adSize != null) {
      throw new IllegalStateException("The ad size can only be set once on AdView.");
    }
    this.adSize = adSize;
    requestLayout();
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  /**
   * Shows the ad and tells the listener. While paused the load waits for {@link #resume()}.
   */
  public void loadAd(AdRequest request) {
    if (request == null) {
      throw new NullPointerException("request");
    }
    if (adSize == null || adUnitId == null) {
      throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
    }
    if (destroyed) {
      return;
    }
    if (paused) {
      loadPending = true;
      return;
    }
    showAd();
  }

  public void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
    if (loadPending && !destroyed) {
      loadPending = false;
      showAd();
    }
  }

  /**
   * Drops the ad and the listener; the view loads nothing afterwards.
   */
  public void destroy() {
    destroyed = true;
    loadPending = false;
    adListener = null;
    setText("");
  }

  private void showAd() {
    setText(AD_TEXT);
    if (adListener != null) {
      adListener.onAdLoaded();
    }
  }

  /**
   * Measures to the ad size once it is set.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (adSize == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    int width = resolveSize(adSize.getWidthInPixels(getContext()), widthMeasureSpec);
    int height = resolveSize(adSize.getHeightInPixels(getContext()), heightMeasureSpec);
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }
}
