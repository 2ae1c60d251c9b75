package lennon.library.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.utils.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/**
 * CacheManager over LRUCache: past its size the least recently used value is evicted and
 * disposed; dispose() disposes what is left exactly once (clearing the cache does not notify).
 */
public class CacheManagerTest {
  static class Res implements Disposable {
    int disposed;

    public void dispose() {
      disposed++;
    }
  }

  @Test
  public void evictsLeastRecentlyUsedAndDisposesEachOnce() {
    final Map<String, Res> loaded = new HashMap<String, Res>();
    CacheManager<String, Res> cache = new CacheManager<String, Res>(2) {
      protected Res load(String key) {
        Res r = new Res();
        loaded.put(key, r);
        return r;
      }
    };
    Res a = cache.get("a");
    Res b = cache.get("b");
    assertSame(a, cache.get("a")); // a is now the most recently used
    Res c = cache.get("c");

    assertEquals(new HashSet<String>(Arrays.asList("a", "c")), cache.keySet());
    assertEquals(1, b.disposed);
    assertEquals(0, a.disposed);
    assertEquals(0, c.disposed);

    cache.dispose();
    assertEquals(1, a.disposed);
    assertEquals(1, b.disposed);
    assertEquals(1, c.disposed);
    assertEquals(0, cache.keySet().size());
  }
}
