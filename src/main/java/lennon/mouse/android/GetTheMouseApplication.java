/*
 * Application subclass that reads the analytics tracking id from string resources and wraps the
 * Tracker it is given in a TrackerWrapper.
 */
package lennon.mouse.android;

import com.google.android.gms.analytics.Tracker;

import lennon.library.application.CommonAnalyticsApplication;
import lennon.library.tracking.TrackerWrapper;

public class GetTheMouseApplication extends CommonAnalyticsApplication {
	protected String getTrackingId() {
		return getString(R.string.ga_trackingId);
	}

	protected TrackerWrapper createTrackerWrapper(Tracker t) {
		return new TrackerWrapper(t);
	}
}
