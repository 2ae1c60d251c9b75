package lennon.library.libgdx.actions;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Sequentially increases/decreases volume of passed libgdx {@link Music} music.
 * 
 *
 */
public class MusicVolumeAction extends TemporalAction {
	
	/**
	 * Chosen once and applied in end(), after the final volume has been set.
	 */
	public enum MusicEndAction {
		NOTHING,
		PAUSE,
		STOP;
	}
    
    /**
     * NOTHING by default, so a fade-out leaves the music running at the end volume.
     */
    private MusicEndAction actionOnEnd = MusicEndAction.NOTHING;
    
    private float endVolume;
    private float startVolume;
    
    private Music music;
    
    /**
     * default constructor
     * 
     * @param music
     */
    public MusicVolumeAction(Music music) {
        this.music = music;
    }
    
    @Override
    protected void end() {
    	// A null actionOnEnd makes this switch throw a NullPointerException, so setActionOnEnd
    	// must not be given null.
    	switch(actionOnEnd) {
		case NOTHING:
			break;
		case PAUSE:
			music.pause();
			break;
		case STOP:
			music.stop();
			break;
    	}
    }
    
    /**
     * Volume to reach on action end
     * 
     * @param volume
     */
    public void setEndVolume(float volume) {
        endVolume = volume;
    }
    
    /**
     * Volume of the beginning of action.<br>
     * It is suggested you to set this
     * parameter to music.getVolume()
     * 
     * @param volume
     */
    public void setStartVolume(float volume) {
        startVolume = volume;
    }
    
    @Override
    protected void begin () {
        super.begin();
        // Replaced on every begin using the actor's stage. This needs an attached actor, and a
        // null stage leaves alpha unchanged.
        setInterpolation(new SlowMotionInterpolation().setStage(this.actor.getStage()));
        
    }
    
    @Override
    protected void update(float percent) {
        // Straight line between the two volumes. For example, start 0 and end 0.8 give 0.2 at
        // percent 0.25.
        float volume = (endVolume - startVolume) * percent + startVolume;
        
        music.setVolume(volume);
    }
    
    /**
     * what to do with the music on action end, default is {@link MusicEndAction#NOTHING}
     * 
     * @param actionOnEnd
     */
    public void setActionOnEnd(MusicEndAction actionOnEnd) {
        this.actionOnEnd = actionOnEnd;
    }
    

    

}
