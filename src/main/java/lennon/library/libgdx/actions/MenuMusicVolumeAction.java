package lennon.library.libgdx.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import lennon.library.sound.MenuMusic;

/**
 * Sequentially increases/decreases volume of passed {@link MenuMusic} music.
 * 
 *
 */
public class MenuMusicVolumeAction extends TemporalAction {
    
    /**
     * Off by default, so the fade leaves the music playing when it finishes.
     */
    private boolean pauseOnEnd = false;
    
    private float endVolume;
    private float startVolume;
    
    private MenuMusic music;
    
    /**
     * default constructor
     * 
     * @param music
     */
    public MenuMusicVolumeAction(MenuMusic music) {
        this.music = music;
    }
    
    @Override
    protected void end() {
        // Runs once when the action completes, after the last update has set the final volume.
        if (pauseOnEnd)
            music.pause();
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
     * parameter to music.getCurrentlyPlaying().getVolume()
     * 
     * @param volume
     */
    public void setStartVolume(float volume) {
        startVolume = volume;
    }
    
    @Override
    protected void begin () {
        super.begin();
        // Rebuilt on every begin from the actor's stage, so the action must be attached to an
        // actor by then. A stage that is not a PhysicsStage leaves percent unscaled.
        setInterpolation(new SlowMotionInterpolation().setStage(this.actor.getStage()));        
    }
    
    @Override
    protected void update(float percent) {
        // Linear blend. For example, start 0.2, end 1.0 and percent 0.5 give 0.6.
        float volume = (endVolume - startVolume) * percent + startVolume;
        
        music.setVolume(volume);
    }
    
    /**
     * 
     * @return is current music will be paused on action end
     */
    public boolean isPauseOnEnd() {
        return pauseOnEnd;
    }
    
    /**
     * if true, then the music will be paused on action end, default is false
     * 
     * @param pauseOnEnd
     */
    public void setPauseOnEnd(boolean pauseOnEnd) {
        this.pauseOnEnd = pauseOnEnd;
    }
    

    

}
