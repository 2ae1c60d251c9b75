/*
 * Implements IMarketLaunch by delegating the launch straight to the static
 * CommonAnalyticsApplication.launchMarket method.
 */
package lennon.libraryagdx.google.services;

import lennon.library.application.CommonAnalyticsApplication;
import lennon.library.google.services.IMarketLaunch;

public class AndroidMarketLaunch implements IMarketLaunch {
  @Override
  public void launch() {
    CommonAnalyticsApplication.launchMarket();
  }
}
