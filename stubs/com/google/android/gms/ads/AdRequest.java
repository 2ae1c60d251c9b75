// Stand-in for Google Play Services ads (not served by any registry): a request for an ad.
package com.google.android.gms.ads;

/**
 * An immutable ad request, made by {@link Builder}.
 */
public final class AdRequest {

  private AdRequest() {
  }

  /**
   * Builds {@link AdRequest}s.
   */
  public static final class Builder {

    public Builder() {
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
