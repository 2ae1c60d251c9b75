package lennon.library.cache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * {@link CacheManager} para tener buffer de {@link Texture}.<br>
 * Para cargar las texturas, usa {@code Gdx.files.internal(String)}.<br>
 * 
 */
public class TextureManager extends CacheManager<String, Texture> {

    /**
     * Stays null until initManager; getTextureManager throws until then.
     */
    private static TextureManager textureManager;

    /**
     * Listener para saber cuando se ha cargado una textura
     * 
     */
    public static interface ITextureLoadListener {

        /**
         * Cuando una textura se ha cargado
         * 
         * @param texture
         *            textura cargada
         */
        public void onTextureLoaded(Texture texture);

    }

    /**
     * Optional; when null, textures load without any notification.
     */
    private ITextureLoadListener textureLoadListener;

    /**
     * Constructor por defecto.<br>
     * 
     * @param maxCacheEntries
     *            máximo número de entradas en buffer
     * @see TextureManager#initManager(int)
     */
    public TextureManager(int maxCacheEntries) {
        super(maxCacheEntries);
    }

    /**
     * Setea un listener para cada textura creada en la cache.<br>
     * 
     * @param listener
     *            listener que recibe un callback cuando la textura se ha cargado
     * @see #get(Object)
     */
    public void setTextureLoadListener(ITextureLoadListener listener) {
        textureLoadListener = listener;
    }

    @Override
    protected Texture load(String key) {
        Texture texture = new Texture(Gdx.files.internal(key));

        // Called only when a texture is actually loaded, never on cache hits, and before the
        // texture enters the cache.
        if (textureLoadListener != null) {
            textureLoadListener.onTextureLoaded(texture);
        }

        return texture;
    }

    /**
     * inicializa el manager.<br>
     * Se debe llamar a este método antes de usar el {@link TextureManager} por primera vez.
     * 
     * @param maxCacheEntries
     *            máximo número de entradas en buffer
     */
    public static void initManager(int maxCacheEntries) {
        // Replaces any previous manager; a listener set on the old one is not carried over.
        textureManager = new TextureManager(maxCacheEntries);
    }

    /**
     * Obtiene el manager
     * 
     * @return el manager
     * @see TextureManager#initManager(int)
     */
    public static TextureManager getTextureManager() {
        if (textureManager == null) {
            throw new RuntimeException("Did you forget to initialize TextureManager?");
        }

        return textureManager;
    }

}
