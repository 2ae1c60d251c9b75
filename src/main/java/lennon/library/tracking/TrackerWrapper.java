package lennon.library.tracking;

import android.provider.Settings;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import lennon.library.application.CommonAnalyticsApplication;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Wrapper for the Tracker Class
 */
public class TrackerWrapper {
	private Tracker tracker;

	public TrackerWrapper(Tracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Send an Event
	 *
	 * @param category Catetgory of the event
	 * @param action   Action of the event
	 * @param label    Label of the event
	 */
	public void sendEvent(String category, String action, String label) {
		// The event is sent under this category and action, with the label attached.
		Map<String, String> eventMap = new HitBuilders.EventBuilder(category, action).setLabel(label).build();
		tracker.send(eventMap);
	}

	/**
	 * Send a caught Exception to analytics
	 *
	 * @param ex Exception which got catched
	 */
	public void sendCatchedException(Throwable ex) {
		// The whole stack trace becomes the event label, under the fixed category "Exceptions" and
		// action "CatchedException".
		sendEvent("Exceptions", "CatchedException", ExceptionUtils.getFullStackTrace(ex));
	}

	public void sendScreenView(String screenName) {
		// The screen name is set on the tracker before sending, so the view hit carries it. It
		// also stays set for later hits on this tracker.
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	public Tracker getTracker() {
		return tracker;
	}

	/**
	 * Get unique id of the device
	 *
	 * @return Unique id
	 */
	public String getUniqueId() {
		// Needs the context from CommonAnalyticsApplication to be available when this is called.
		return Settings.Secure.getString(CommonAnalyticsApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
