package lennon.library.sound;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

import lennon.library.cache.SoundCacheManager;

/**
 * This class loads and plays short sounds through a cache, playing each at maxVolume.
 * This implements Disposable so dispose can be used when the object should
 * no longer exist
 */
public final class LibgdxSoundManager implements Disposable {
	/**
	 * Sounds removed from the cache are disposed, so the cache must hold every sound in use.
	 */
	private SoundCacheManager cache = null;
	private float maxVolume = 1F;

	public LibgdxSoundManager() {
		cache = new SoundCacheManager(16);
	}

	/**
	 * Volume for every later play; sounds already playing keep theirs.
	 */
	public void setMaxVolume(float val) {
		maxVolume = val;
	}

	/**
	 * Loads the sound into the cache, if it is not there yet, and returns it.
	 */
	public Sound load(String file) {
		return cache.get(file);
	}

	/**
	 * Loads the sound if needed and plays it once at maxVolume.
	 *
	 * @return the id of the playing instance, as returned by {@link Sound#play(float)}
	 */
	public long play(String file) {
		Sound sound = load(file);
		return sound.play(maxVolume);
	}

	@Override
	public void dispose() {
		cache.dispose();
	}
}
