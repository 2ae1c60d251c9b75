package lennon.library.cache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * {@link CacheManager} para manejar un buffer de {@link Music}.<br>
 * Para cargar los {@link Music}, usa {@code Gdx.files.internal(String)} como origen de donde cargar.
 * 
 */
public class MusicCacheManager extends CacheManager<String, Music> {

    /**
     * Constructor por defecto.<br>
     * 
     * @param maxCacheEntries
     *            Máximo número de entradas permitidas para el buffer
     */
    public MusicCacheManager(int maxCacheEntries) {
        super(maxCacheEntries);
    }

    /**
     * Método para hacer un post-process de la música antes de introducirse en el buffer
     * 
     * @param music
     *            música cargada
     * @return retorna el {@link Music} después de procesarlo.
     */
    protected Music process(Music music) {
        return music;
    }

    @Override
    protected Music load(String key) {
        // The key is an internal asset path. Music removed from the cache is disposed, so callers
        // must not keep using a reference after that.
        Music music = Gdx.audio.newMusic(Gdx.files.internal(key));

        return process(music);
    }
}
