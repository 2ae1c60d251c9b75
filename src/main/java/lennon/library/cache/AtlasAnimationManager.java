package lennon.library.cache;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import lennon.library.libgdx.TextureAnimation;

/**
 * {@link CacheManager} para tener un buffer de {@link TextureAnimation}.<br>
 * Internamente, para cargar los items utiliza el Atlas de texturas.<br>
 * 
 */
public class AtlasAnimationManager extends CacheManager<String, TextureAnimation> {

    /**
     * Single shared instance; it stays null until initManager is called.
     */
    private static AtlasAnimationManager atlastAnimationManager;

    /**
     * Constructor por defecto.<br>
     * 
     * @param maxCacheEntries
     *            máximo número de entradas en buffer
     * @see AtlasAnimationManager#initManager(int)
     */
    public AtlasAnimationManager(int maxCacheEntries) {
        super(maxCacheEntries);
    }

    @Override
    protected TextureAnimation load(String key) {
        // Loads through the shared AtlasManager, so AtlasManager must be initialised first; the
        // key is the same atlas path AtlasManager uses.
        TextureAtlas atlas = AtlasManager.getAtlasManager().get(key);
        // Every region of the atlas becomes part of one animation.
        return new TextureAnimation(1.0f, atlas.getRegions());
    }

    @Override
    public TextureAnimation get(String key) {
        TextureAnimation ret = super.get(key);
        // The animation draws the atlas' own regions. Once AtlasManager has evicted (and disposed)
        // that atlas, the animation is built again from the atlas AtlasManager holds now.
        if (!AtlasManager.getAtlasManager().get(key).getTextures().contains(ret.getKeyFrame(0).getTexture())) {
            ret = load(key);
            caches.add(key, ret);
        }
        return ret;
    }

    /**
     * inicializa el manager.<br>
     * Se debe llamar a este método antes de usar el {@link AtlasAnimationManager} por primera vez.
     * 
     * @param maxCacheEntries
     *            máximo número de entradas en buffer
     */
    public static void initManager(int maxCacheEntries) {
        atlastAnimationManager = new AtlasAnimationManager(maxCacheEntries);
    }

    /**
     * Obtiene el manager
     * 
     * @return el manager
     * @see AtlasAnimationManager#initManager(int)
     */
    public static AtlasAnimationManager getAtlasAnimationManager() {
        return atlastAnimationManager;
    }

}
