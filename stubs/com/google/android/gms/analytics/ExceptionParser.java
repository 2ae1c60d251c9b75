// Stand-in for Google Analytics for Android (not served by any registry): turns an uncaught
// exception into the description sent with an exception hit.
package com.google.android.gms.analytics;

/**
 * Describes an exception for an exception hit.
 */
public interface ExceptionParser {

  /**
   * @param threadName name of the thread the exception was thrown on
   * @param t the exception
   * @return the description to send
   */
  String getDescription(String threadName, Throwable t);
}
