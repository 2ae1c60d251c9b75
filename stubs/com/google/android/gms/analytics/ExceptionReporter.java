// Stand-in for Google Analytics for Android (not served by any registry): an uncaught exception
// handler that reports the exception to a tracker, then hands it on.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * On an uncaught exception sends a fatal exception hit, described by the
 * {@link ExceptionParser}, then hands the throwable to the handler it wraps.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

  private final Tracker tracker;
  private final Thread.UncaughtExceptionHandler originalHandler;
  private ExceptionParser exceptionParser;

  public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler originalHandler, Context context) {
    this.tracker = tracker;
    this.originalHandler = originalHandler;
  }

  public void setExceptionParser(ExceptionParser exceptionParser) {
    this.exceptionParser = exceptionParser;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    String description = exceptionParser.getDescription(thread.getName(), throwable);
    tracker.send(new HitBuilders.ExceptionBuilder().setDescription(description).setFatal(true).build());
    originalHandler.uncaughtException(thread, throwable);
  }
}
