package lennon.library.cache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import lennon.library.libgdx.FileManager;

/**
 * {@link CacheManager} para poder crear un buffer de {@link Sound}
 * 
 */
public class SoundCacheManager extends CacheManager<String, Sound> {

    /**
     * Constructor por defecto.<br>
     * 
     * @param maxCacheEntries
     *            máximo número de entradas en buffer
     */
    public SoundCacheManager(int maxCacheEntries) {
        super(maxCacheEntries);
    }

    @Override
    protected Sound load(String key) {
        // Opens through FileManager instead of Gdx.files.internal, so the key follows
        // FileManager's path rules, unlike the other managers.
        return Gdx.audio.newSound(FileManager.openFile(key));
    }

}
