// Stand-in for Google Analytics for Android (not served by any registry): builders of hit maps,
// keyed by Measurement Protocol parameter names.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of hits for {@link Tracker#send(Map)}. Each build returns a new map holding the hit
 * type and the values given to the builder.
 */
public class HitBuilders {

  /** Hit type parameter. */
  public static final String HIT_TYPE = "&t";
  public static final String EVENT_CATEGORY = "&ec";
  public static final String EVENT_ACTION = "&ea";
  public static final String EVENT_LABEL = "&el";
  public static final String EXCEPTION_DESCRIPTION = "&exd";
  public static final String EXCEPTION_FATAL = "&exf";

  public static final String TYPE_EVENT = "event";
  public static final String TYPE_SCREENVIEW = "screenview";
  public static final String TYPE_EXCEPTION = "exception";

  /**
   * Common part of the builders: the parameters gathered so far.
   */
  protected static class HitBuilder<T extends HitBuilder<T>> {
    private final Map<String, String> params = new HashMap<String, String>();

    protected HitBuilder(String hitType) {
      params.put(HIT_TYPE, hitType);
    }

    @SuppressWarnings("unchecked")
    public T set(String name, String value) {
      params.put(name, value);
      return (T) this;
    }

    public Map<String, String> build() {
      return new HashMap<String, String>(params);
    }
  }

  /**
   * An event hit with category, action and optional label.
   */
  public static class EventBuilder extends HitBuilder<EventBuilder> {
    public EventBuilder(String category, String action) {
      super(TYPE_EVENT);
      set(EVENT_CATEGORY, category);
      set(EVENT_ACTION, action);
    }

    public EventBuilder setLabel(String label) {
      return set(EVENT_LABEL, label);
    }
  }

  /**
   * A screen view hit; the screen name comes from {@link Tracker#setScreenName(String)}.
   */
  public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
    public AppViewBuilder() {
      super(TYPE_SCREENVIEW);
    }
  }

  /**
   * An exception hit with a description and whether it was fatal.
   */
  public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {
    public ExceptionBuilder() {
      super(TYPE_EXCEPTION);
    }

    public ExceptionBuilder setDescription(String description) {
      return set(EXCEPTION_DESCRIPTION, description);
    }

    public ExceptionBuilder setFatal(boolean fatal) {
      return set(EXCEPTION_FATAL, fatal ? "1" : "0");
    }
  }
}
