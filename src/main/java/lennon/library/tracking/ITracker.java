/*
 * Declares the tracking calls: events, caught exceptions, screen views and a unique id.
 */
package lennon.library.tracking;

public interface ITracker {
	public void sendEvent(String category, String action, String label);

	public void sendCatchedException(Throwable ex);

	public String getUniqueId();

	public void sendScreenView(String screenName);
}
