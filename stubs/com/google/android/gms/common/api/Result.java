// Stand-in for Google Play Services common API (not served by any registry): the outcome of an
// API call.
package com.google.android.gms.common.api;

/**
 * Outcome of an API call.
 */
public interface Result {
  Status getStatus();
}
