package lennon.library.cache;

import com.badlogic.gdx.utils.Disposable;

import java.util.Map;
import java.util.Set;

import lennon.library.utils.LRUCache;

/**
 * Implementación por defecto para poder crear un buffer de elementos.<br>
 * 
 * <p>
 * Por defecto, cuando el elemento se borra del buffer, llama al método {@link Disposable#dispose()} (si lo
 * implementa).<br>
 * Para crear el pool, se apoya en {@link LRUCache}.<br>
 * 
 * @param <K>
 *            Una clave identificativa.
 * @param <V>
 *            El elemento a guardar.
 * 
 */
abstract class CacheManager<K, V> implements Disposable {

    /**
     * Holds at most maxCacheEntries items; entries the cache removes are passed to the listener
     * below.
     */
    protected LRUCache<K, V> caches = null;

    /**
     * {@link LRUCache.CacheEntryRemovedListener} usado para destruir el recurso en caso de ser {@link Disposable}.
     * 
     */
    private LRUCache.CacheEntryRemovedListener<K, V> onEntryRemoved = new LRUCache.CacheEntryRemovedListener<K, V>() {

        // Disposes first, then calls the subclass hook, so the hook receives a value whose
        // resources are already released.
        @Override
        public void notifyEntryRemoved(K key, V value) {

            if (value instanceof Disposable) {
                Disposable d = (Disposable) value;
                d.dispose();
            }

            CacheManager.this.onEntryRemoved(key, value);
        }
    };

    public CacheManager(int maxCacheEntries) {
        caches = new LRUCache<K, V>(maxCacheEntries);
        // Registered right after creation so every later removal disposes its value.
        caches.setEntryRemovedListener(onEntryRemoved);
    }

    /**
     * Retorna un Set con las claves (K) acutales.
     * 
     * @return Set con las claves (K)
     */
    public Set<K> keySet() {

        return caches.keySet();
    }

    /**
     * Empty hook for subclasses, called after the removed value has been disposed.
     */
    protected void onEntryRemoved(K key, V value) {
    }

    /**
     * Obtiene el objeto guardado bajo la clave {@code key}.<br>
     * En caso de no estar en memoria, llama al método {@link #load(Object)} para cargarlo y enviarlo al buffer.<br>
     * 
     * <p>
     * En esta implementación por defecto, si el objeto a guardar implementa {@link Disposable}, cuando el objeto
     * salga del buffer, se encargará de llamar al método {@link Disposable#dispose()}.
     * 
     * @param key
     *            clave del objeto.
     * @return el objeto guardado en el buffer bajo la clave {@code key}.
     */
    public V get(K key) {
        V ret = caches.get(key);

        // A null from the cache is treated as a miss, so a key whose load returns null is loaded
        // again on every get.
        if (ret == null) {
            ret = load(key);
            // Adding can push out another entry, which is then disposed through the listener.
            caches.add(key, ret);
        }

        return ret;
    }

    @Override
    public void dispose() {

        // Every value is disposed before the cache is emptied; onEntryRemoved is not called from
        // this loop.
        for (Map.Entry<K, V> e : caches) {

            V val = e.getValue();
            if (val instanceof Disposable) {
                Disposable d = (Disposable) val;
                d.dispose();
            }
        }

        caches.clear();
    }

    /**
     * Carga un objeto.<br>
     * La implementación debe ser capaz de crear el objeto apartir de su clave {@code K key}.
     * 
     * @param key
     *            key identificator of resource to load
     * @return el objeto creado.
     */
    protected abstract V load(K key);

}
