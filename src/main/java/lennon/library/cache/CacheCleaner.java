package lennon.library.cache;

/**
 * Realiza la limpieza comunes de caches.
 * 
 */
public final class CacheCleaner {

    /**
     * Limpia todas las caches de la librería. <br>
     * 
     * <ul>
     * <li>{@link AtlasManager}</li>
     * <li>{@link TextureManager}</li>
     * <li>{@link AtlasAnimationManager}</li>
     * </ul>
     */
    public static void clearAllCaches() {
        // All three managers must be initialised first; the first two getters throw otherwise.
        AtlasManager.getAtlasManager().dispose();
        TextureManager.getTextureManager().dispose();
        AtlasAnimationManager.getAtlasAnimationManager().dispose();
    }
}
