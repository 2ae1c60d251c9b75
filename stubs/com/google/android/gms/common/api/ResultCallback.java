// Stand-in for Google Play Services common API (not served by any registry): receives the result
// of a PendingResult.
package com.google.android.gms.common.api;

/**
 * Receives the result of a {@link PendingResult}.
 */
public interface ResultCallback<R extends Result> {
  void onResult(R result);
}
