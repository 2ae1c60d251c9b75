// Stand-in for Google Play Services common API (not served by any registry): a status code
// answered by an API call.
package com.google.android.gms.common.api;

/**
 * A status code; 0 means success.
 */
public final class Status implements Result {

  public static final int SUCCESS = 0;

  private final int statusCode;

  public Status(int statusCode) {
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public boolean isSuccess() {
    return statusCode == SUCCESS;
  }

  @Override
  public Status getStatus() {
    return this;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Status && ((Status) o).statusCode == statusCode;
  }

  @Override
  public int hashCode() {
    return statusCode;
  }

  @Override
  public String toString() {
    return "Status{statusCode=" + statusCode + "}";
  }
}
