package lennon.library.tracking;

import com.google.android.gms.analytics.ExceptionParser;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Describes uncaught exceptions for analytics with the thread name and the full stack trace,
 * instead of the short default description.
 */
public class AnalitycsExceptionParser implements ExceptionParser {

	@Override
	public String getDescription(String threadName, Throwable t) {
		return "Thread: " + threadName + ", Exception: " + ExceptionUtils.getFullStackTrace(t);
	}
}
