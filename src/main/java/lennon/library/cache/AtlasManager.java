package lennon.library.cache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * {@link CacheManager} para tener un buffer de {@link TextureAtlas}
 * 
 */
public class AtlasManager extends CacheManager<String, TextureAtlas> {

    private static AtlasManager atlastManager;

    /**
     * Constructor por defecto.<br>
     * 
     * @param maxCacheEntries
     *            máximo número de entradas en buffer
     * @see AtlasManager#initManager(int)
     */
    public AtlasManager(int maxCacheEntries) {
        super(maxCacheEntries);
    }

    @Override
    protected TextureAtlas load(String key) {
        // The key is an internal asset path; a missing file fails here, on the first get for that
        // key, not in initManager.
        return new TextureAtlas(Gdx.files.internal(key));
    }

    /**
     * inicializa el manager.<br>
     * Se debe llamar a este método antes de usar el {@link AtlasManager} por primera vez.
     * 
     * @param maxCacheEntries
     *            máximo número de entradas en buffer
     */
    public static void initManager(int maxCacheEntries) {
        atlastManager = new AtlasManager(maxCacheEntries);
    }

    /**
     * Obtiene el manager
     * 
     * @return el manager
     * @see AtlasManager#initManager(int)
     */
    public static AtlasManager getAtlasManager() {

        // Fails with a clear message instead of a NullPointerException at the caller.
        if (atlastManager == null) {
            throw new RuntimeException("Did you forget to initialize AtlasManager?");
        }

        return atlastManager;
    }
}
