/*
 * Keeps unplayed, playing and finished pieces in three lists. beginPlay draws a random unplayed
 * piece, stops the previous one and starts the new one with a completion listener. When a piece
 * finishes, the listener moves it to the finished list and draws again. Once the unplayed list is
 * empty, it is refilled from the finished one.
 */
package lennon.library.sound;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

import lennon.library.randomizer.Randomizer;

/**
 * Plays the added music in random order, moving on to the next piece when one finishes
 */
public final class MenuMusic implements Disposable {
	
	public enum PlayItemStatus {
		NOT_PLAYING, RESUMED, ALREADY_PLAYING
	}
	
	private Music.OnCompletionListener onCompletionListener = new Music.OnCompletionListener() {
		
		@Override
		public void onCompletion(Music music) {
			playingNow.remove(music);
			finishedMusic.add(music);
			beginPlay();
		}
	};
	
	private Music currentMusic = null;
	
	private Randomizer random = new Randomizer();
	private List<Music> musicList = new ArrayList<Music>();
	private List<Music> playingNow = new ArrayList<Music>();
	private List<Music> finishedMusic = new ArrayList<Music>();
	
	public void addMusic(Music music){
		musicList.add(music);
	}
	
	public PlayItemStatus beginPlay(){
		PlayItemStatus ret = PlayItemStatus.NOT_PLAYING;
		
		// Pieces listed in playingNow do not count here.
		if(musicList.isEmpty() && finishedMusic.isEmpty()){
			throw new RuntimeException("Playlist is empty!");
		}
		
		if(musicList.isEmpty()){
			musicList.addAll(finishedMusic);
			finishedMusic.clear();
			
			// Avoid repeating the last piece unless it is the only one; it waits with the finished
			// pieces for the next refill
			if(currentMusic != null && musicList.size() > 1 && musicList.remove(currentMusic)){
				// With A, B and C refilled after C played, C goes back to finishedMusic and only A
				// or B can come next.
				finishedMusic.add(currentMusic);
			}
		}
		
		// Size 3 gives randomInt(0, 2), a value in 0..2; size 1 gives randomInt(0, 0), which
		// returns 0.
		int idx = random.randomInt(0, musicList.size() - 1);
		
		Music music = musicList.remove(idx);
		playingNow.add(music);
		music.setOnCompletionListener(onCompletionListener);
				
		//Stop currently playing music
		if(currentMusic != null){
			currentMusic.stop();
		}
		
		currentMusic = music;
		
		// ret stays NOT_PLAYING when the piece is started here; ALREADY_PLAYING means it was
		// playing already.
		if(!music.isPlaying()){			
			music.play();
		} else {
			ret = PlayItemStatus.ALREADY_PLAYING;
		}
		
		return ret;
	}
	
	public void pause(){		
		if(currentMusic != null){
			currentMusic.pause();
		}
	}
	
	public PlayItemStatus resume(){
		PlayItemStatus status;
		
		if(currentMusic != null){
			currentMusic.play();
			// Reinstalls the listener so that when the resumed piece finishes, playback still
			// moves on to the next one.
			currentMusic.setOnCompletionListener(onCompletionListener);
			status = PlayItemStatus.RESUMED;
		} else {
			status = beginPlay();
		}
		
		return status;
	}
	
	private void dispose(Music m){
		if(m.isPlaying()){
			m.stop();
		}
		m.dispose();
	}
	
	private void setVolume(List<Music> music, float volume){
		for(Music m : music){			
			m.setVolume(volume);
		}
	}
	
	/**
	 * Covers all three lists, so pieces not yet drawn also get the volume.
	 */
	public void setVolume(float volume){
		setVolume(musicList, volume);
		setVolume(playingNow, volume);
		setVolume(finishedMusic, volume);
	}

	@Override
	public void dispose() {
		for(Music m : playingNow){
			dispose(m);
		}
		
		for(Music m : musicList){
			dispose(m);
		}
		
		for(Music m : finishedMusic){
			dispose(m);
		}
		
		playingNow.clear();
		musicList.clear();
		finishedMusic.clear();
	}

	public Music getCurrentlyPlaying() {
		return currentMusic;
	}
	
}
