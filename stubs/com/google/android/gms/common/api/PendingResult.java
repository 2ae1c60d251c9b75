// Stand-in for Google Play Services common API (not served by any registry): the result of an
// API call, handed to one callback.
package com.google.android.gms.common.api;

/**
 * Holds the result of an API call, handed to the callback when it is set.
 */
public class PendingResult<R extends Result> {

  private final R result;

  public PendingResult(R result) {
    this.result = result;
  }

  /**
   * Hands the result to the callback, on the calling thread.
   */
  public void setResultCallback(ResultCallback<? super R> callback) {
    callback.onResult(result);
  }
}
