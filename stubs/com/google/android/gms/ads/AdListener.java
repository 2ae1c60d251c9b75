// Stand-in for Google Play Services ads (not served by any registry): callbacks of an AdView.
package com.google.android.gms.ads;

/**
 * Receives the events of an {@link AdView}; override the ones of interest.
 */
public abstract class AdListener {

  /** Called when an ad request has completed and the ad is shown. */
  public void onAdLoaded() {
  }
}
