package lennon.library.utils;

public final class ObjectGetter {
	/**
	 * Finds the first instance of the given class in the given array and returnes it.
	 * Returns null if there is no object of the given class clz
	 *
	 * @param clz     Class to search for
	 * @param objects Objects to check
	 * @param <T>     Same as clz
	 * @return Object or null
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getFirstByClass(Class<T> clz, Object... objects) {
		T ret = null;

		for (Object obj: objects) {
			// Needs an exact class match, so subclasses are skipped. A null element throws.
			if (obj.getClass() == clz) {
				ret = (T) obj;
				break;
			}
		}

		return ret;
	}
}
