package lennon.library.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map of at most maxEntries items that drops the least recently used entry when a new one
 * pushes it over that size, and reports each dropped entry to the listener.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class LRUCache<K, V> implements Iterable<Map.Entry<K, V>> {

	/**
	 * Receives every entry the cache drops on its own. clear() does not report.
	 */
	public interface CacheEntryRemovedListener<K, V> {
		void notifyEntryRemoved(K key, V value);
	}

	private final int maxEntries;
	private CacheEntryRemovedListener<K, V> entryRemovedListener = null;
	private final LinkedHashMap<K, V> map;

	public LRUCache(int maxEntries) {
		this.maxEntries = maxEntries;
		// Access order, so get() moves an entry to the most recently used end.
		map = new LinkedHashMap<K, V>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				boolean remove = size() > LRUCache.this.maxEntries;
				if (remove && entryRemovedListener != null) {
					entryRemovedListener.notifyEntryRemoved(eldest.getKey(), eldest.getValue());
				}
				return remove;
			}
		};
	}

	public void setEntryRemovedListener(CacheEntryRemovedListener<K, V> listener) {
		this.entryRemovedListener = listener;
	}

	/**
	 * Returns the live key set of the cache, not a copy.
	 */
	public Set<K> keySet() {
		return map.keySet();
	}

	/**
	 * Returns null on a miss. A hit makes the entry the most recently used.
	 */
	public V get(K key) {
		return map.get(key);
	}

	/**
	 * Stores the value; when this makes the cache too big, the least recently used entry is
	 * dropped and reported.
	 */
	public void add(K key, V value) {
		map.put(key, value);
	}

	/**
	 * Iterates from the least to the most recently used entry.
	 */
	@Override
	public Iterator<Map.Entry<K, V>> iterator() {
		return map.entrySet().iterator();
	}

	/**
	 * Empties the cache without reporting the removed entries.
	 */
	public void clear() {
		map.clear();
	}
}
