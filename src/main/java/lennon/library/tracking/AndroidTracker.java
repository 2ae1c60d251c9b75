/*
 * Implements ITracker by passing each call unchanged to the TrackerWrapper given at construction,
 * so callers depend only on the interface.
 */
package lennon.library.tracking;

/**
 * Adapter Class for the Tracker Interface
 */
public class AndroidTracker implements ITracker {
	/**
	 * A null wrapper is accepted here and only fails when a method is first called.
	 */
	private TrackerWrapper tracker;

	public AndroidTracker(TrackerWrapper tracker) {
		this.tracker = tracker;
	}

	@Override
	public void sendEvent(String category, String action, String label) {
		tracker.sendEvent(category, action, label);
	}

	@Override
	public void sendCatchedException(Throwable ex) {
		tracker.sendCatchedException(ex);
	}

	@Override
	public String getUniqueId() {
		return tracker.getUniqueId();
	}

	@Override
	public void sendScreenView(String screenName) {
		tracker.sendScreenView(screenName);
	}
}
