package lennon.library.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
	/**
	 * Used to get a list of an collection
	 *
	 * @param collection collection to preview
	 * @param <T>        Type of the objects in the collection
	 * @return List containing all object
	 */
	public static <T> List<T> asList(Collection<T> collection) {
		// Builds a new list in the collection's iteration order, so changing it leaves the source
		// unchanged. A null collection throws.
		List<T> ret = new ArrayList<T>();
		ret.addAll(collection);

		return ret;
	}
}
