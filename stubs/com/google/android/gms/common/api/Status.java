// Stand-in for Google Play Services common API (not served by any registry): a status code
// answered by an API call.
package com.google.android.gms.common.api;

/**
 * A status code; 0 means success.
 */
public final class Status {

  private final int statusCode;

  public Status(int statusCode) {
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
