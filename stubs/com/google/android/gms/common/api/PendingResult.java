// Stand-in for Google Play Services common API (not served by any registry): the result of an
// API call, handed to one callback.
package com.google.android.gms.common.api;

/**
 * Holds the result of an API call. The result is handed to the callback when it is set; it can
 * be consumed only once.
 */
public class PendingResult<R extends Result> {

  private final R result;
  private boolean consumed;

  public PendingResult(R result) {
    if (result == null) {
      throw new NullPointerException("result");
    }
    this.result = result;
  }

  /**
   * Hands the result to the callback, on the calling thread.
   *
   * @throws IllegalStateException if the result was already consumed
   */
  public void setResultCallback(ResultCallback<? super R> callback) {
    synchronized (this) {
      if (consumed) {
        throw new IllegalStateException("Result has already been consumed.");
      }
      consumed = true;
    }
    if (callback != null) {
      callback.onResult(result);
    }
  }
}
