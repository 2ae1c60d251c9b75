// Stand-in for Google Analytics for Android (not served by any registry): a tracker that logs the
// hits it is given instead of sending them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracker for one tracking id. {@link #send(Map)} adds the tracking id and the current screen
 * name to a copy of the hit and logs it.
 */
public class Tracker {

  public static final String TRACKING_ID = "&tid";
  public static final String SCREEN_NAME = "&cd";

  private final String trackingId;
  private volatile String screenName;

  public Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  /**
   * Sets the screen name carried by the hits sent after this call.
   */
  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  /**
   * Sends a hit: a copy with the tracking id and screen name added is logged.
   */
  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<String, String>();
    hit.put(TRACKING_ID, trackingId);
    hit.put(SCREEN_NAME, screenName);
    hit.putAll(params);
    Log.i("GAv4", "Sending hit " + hit);
  }
}
