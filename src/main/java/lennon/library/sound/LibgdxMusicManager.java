/*
 * Loads music through a cache whose process step wraps each track in MusicWrapper. Each wrapper
 * keeps its own volume and plays at that volume times the manager's maxVolume. A wrapper adds
 * itself to playingNowList on play and leaves it on stop or when it finishes without looping.
 * setMaxVolume reapplies the own volume of each listed track so the new ceiling takes effect, and
 * dispose stops every loaded track before disposing the cache.
 */
package lennon.library.sound;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lennon.library.cache.MusicCacheManager;

/**
 * This class will handle all the music placed here to do its thing, caching,
 * etc. This implements Disposable so dispose can be used when the object should
 * no longer exist
 */
public final class LibgdxMusicManager implements Disposable {
	private Map<String, Music> loadedMusic = new HashMap<String, Music>();
	/**
	 * Synchronized; getPlayingNowList returns this same list, not a copy.
	 */
	private List<Music> playingNowList = Collections.synchronizedList(new ArrayList<Music>());
	private MusicCacheManager cache = null;
	private float maxVolume = 1F;

	private class MusicWrapper implements Music {

		private float wrappedVolume = 1F;
		private Music music;
		private OnCompletionListener listener = null;

		public MusicWrapper(Music music) {
			this.music = music;
			// Installed from the start, so a finished track leaves playingNowList even when no
			// caller sets a listener.
			this.music.setOnCompletionListener(onCompletionListener);
		}

		@Override
		public void play() {
			float volume = music.getVolume();

			// A raw volume still at 1 is routed through setVolume so maxVolume applies: with
			// maxVolume 0.5 the track plays at 0.5.
			if (volume == 1F) {
				setVolume(volume);
			}
			music.play();
			// Stays listed while paused, so playing it again does not list it twice. Stop, or
			// completion without looping, removes it.
			if (!playingNowList.contains(this)) {
				playingNowList.add(this);
			}
		}

		@Override
		public void pause() {
			music.pause();
		}

		@Override
		public void stop() {
			music.stop();
			playingNowList.remove(this);
		}

		@Override
		public boolean isPlaying() {
			return music.isPlaying();
		}

		@Override
		public void setLooping(boolean isLooping) {
			music.setLooping(isLooping);
		}

		@Override
		public boolean isLooping() {
			return music.isLooping();
		}

		@Override
		public void setVolume(float volume) {
			// Keeps the unscaled volume for getVolume: maxVolume 0.8 and volume 0.5 play at 0.4
			// but report 0.5.
			wrappedVolume = volume;
			music.setVolume(maxVolume * volume);
		}

		@Override
		public float getVolume() {
			return wrappedVolume;
		}

		@Override
		public void setPan(float pan, float volume) {
			music.setPan(pan, volume);
		}

		@Override
		public float getPosition() {
			return music.getPosition();
		}

		@Override
		public void dispose() {
			music.dispose();
		}
		
		/**
		 * Field initializers run before the constructor body, so this is already set when the
		 * constructor installs it.
		 */
		private OnCompletionListener onCompletionListener = new OnCompletionListener() {
			
			@Override
			public void onCompletion(Music music) {
				if(!music.isLooping()){					
					playingNowList.remove(MusicWrapper.this);
				}
				if(listener != null){					
					// Passes the wrapper, not the raw track, so callers get back the same object
					// that load returned.
					listener.onCompletion(MusicWrapper.this);
				}
			}
		};

		@Override
		public void setOnCompletionListener(OnCompletionListener listener) {
			this.listener = listener;
			// Reinstalls the internal listener on the raw track so the list bookkeeping keeps
			// running beside the caller's listener.
			this.music.setOnCompletionListener(onCompletionListener);
		}

	}

	public LibgdxMusicManager(int cacheEntries) {
		cache = new MusicCacheManager(cacheEntries) {
			@Override
			protected Music process(Music t) {
				return new MusicWrapper(t);
			}
		};
	}

	public LibgdxMusicManager() {
		this(10);
	}

	public void setMaxVolume(float val) {
		maxVolume = val;

		for (Music music : getPlayingNowList()) {
			music.setVolume(music.getVolume());
		}
	}

	public void stopAll() {
		// Only tracks obtained through load are reached here.
		for (Music music : loadedMusic.values()) {
			if (music.isPlaying()) {
				music.stop();
			}
		}
	}

	public Music load(String file) {
		Music music = cache.get(file);
		loadedMusic.put(file, music);
		return music;
	}

	@Override
	public void dispose() {
		stopAll();
		cache.dispose();
		loadedMusic.clear();
	}

	public List<Music> getPlayingNowList() {
		return playingNowList;
	}

	public float getMaxVolume() {
		return maxVolume;
	}
}
