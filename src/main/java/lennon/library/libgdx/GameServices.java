/*
 * Bundles four service interfaces (tracking, market launch, banner and Play services) that are
 * handed in once at construction. Nothing is checked or replaced later, so each getter returns
 * exactly what the constructor received, null included.
 */
package lennon.library.libgdx;

import lennon.library.google.services.IBanner;
import lennon.library.google.services.IGooglePlayServices;
import lennon.library.google.services.IMarketLaunch;
import lennon.library.tracking.ITracker;

public class GameServices {
	private IBanner banner;
	private ITracker tracker;
	private IMarketLaunch marketLaunch;
	private IGooglePlayServices googlePlayServices;
	
	public GameServices(ITracker tracker, IMarketLaunch marketLaunch, IBanner baner, IGooglePlayServices goolePlayServices) {
		this.googlePlayServices = goolePlayServices;
		this.tracker = tracker;
		this.marketLaunch = marketLaunch;
		this.banner = baner;
	}
	
	public ITracker getTracker() {
		return tracker;
	}
	
	public IMarketLaunch getMarketLaunch() {
		return marketLaunch;
	}
	
	public IBanner getBanner() {
		return banner;
	}

	public IGooglePlayServices getGooglePlayServices() {
		return googlePlayServices;
	}
}
