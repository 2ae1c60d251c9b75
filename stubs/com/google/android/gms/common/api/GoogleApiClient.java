// Stand-in for Google Play Services common API (not served by any registry): the client through
// which the game services are reached.
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Client of the game services: connected by {@link #connect()}, disconnected by
 * {@link #disconnect()}. Calls made with a client that is not connected fail.
 */
public class GoogleApiClient {

  private volatile boolean connected;

  public GoogleApiClient(Context context) {
  }

  public void connect() {
    connected = true;
  }

  public void disconnect() {
    connected = false;
  }

  public boolean isConnected() {
    return connected;
  }
}
