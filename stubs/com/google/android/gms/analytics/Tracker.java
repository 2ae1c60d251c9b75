// Stand-in for Google Analytics for Android (not served by any registry): a tracker that keeps
// and logs the hits it is given instead of sending them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracker for one tracking id. {@link #send(Map)} adds the tracking id and the current screen
 * name to a copy of the hit, keeps it (see {@link #getSentHits()}) and logs it.
 */
public class Tracker {

  public static final String TRACKING_ID = "&tid";
  public static final String SCREEN_NAME = "&cd";

  private static final String LOG_TAG = "GAv4";

  private final String trackingId;
  private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();
  private volatile String screenName;

  public Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public String getTrackingId() {
    return trackingId;
  }

  /**
   * Sets the screen name carried by the hits sent after this call; null clears it.
   */
  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  /**
   * Sends a hit: a copy with the tracking id and screen name added (unless the hit has its own)
   * is kept and logged.
   */
  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<String, String>();
    if (trackingId != null) {
      hit.put(TRACKING_ID, trackingId);
    }
    String screen = screenName;
    if (screen != null) {
      hit.put(SCREEN_NAME, screen);
    }
    if (params != null) {
      hit.putAll(params);
    }
    synchronized (sentHits) {
      sentHits.add(Collections.unmodifiableMap(hit));
    }
    log("Sending hit " + hit);
  }

  /**
   * @return the hits sent so far, oldest first
   */
  public List<Map<String, String>> getSentHits() {
    synchronized (sentHits) {
      return Collections.unmodifiableList(new ArrayList<Map<String, String>>(sentHits));
    }
  }

  public void clearSentHits() {
    synchronized (sentHits) {
      sentHits.clear();
    }
  }

  private static void log(String message) {
    try {
      Log.i(LOG_TAG, message);
    } catch (RuntimeException | LinkageError e) {
      // Outside an Android runtime (plain JVM) android.util.Log cannot print.
      System.out.println(LOG_TAG + ": " + message);
    }
  }
}
