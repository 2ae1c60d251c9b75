package lennon.library.tracking;

/**
 * Empty Tracker class for Libgdx without any implementation
 */
public class LibgdxTracker implements ITracker {

	@Override
	public void sendEvent(String category, String action, String label) {

	}

	@Override
	public void sendCatchedException(Throwable ex) {

	}

	@Override
	public String getUniqueId() {
		// Callers must expect null here.
		return null;
	}

	@Override
	public void sendScreenView(String screenName) {

	}
}
