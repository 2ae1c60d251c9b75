// Stand-in for Google Analytics for Android (not served by any registry): the process-wide
// analytics instance that makes trackers.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * One instance per process; {@link #newTracker(String)} makes trackers.
 */
public class GoogleAnalytics {

  private static GoogleAnalytics instance;

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  /**
   * @return a new tracker sending to this tracking id
   */
  public Tracker newTracker(String trackingId) {
    return new Tracker(trackingId);
  }
}
