package lennon.library.libgdx.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import lennon.library.sound.LibgdxMusicManager;

/**
 * Sequentially increases/decreases max volume of passed {@link LibgdxMusicManager}.
 * 
 *
 */
public class MusicMaxVolumeAction extends TemporalAction {
    
    private float endVolume;
    private float startVolume;
    
    /**
     * The action changes only the manager's maximum volume, not any single track's volume.
     */
    private LibgdxMusicManager musicManager;
    
    /**
     * default constructor
     * 
     * @param musicManager
     */
    public MusicMaxVolumeAction(LibgdxMusicManager musicManager) {
        this.musicManager = musicManager;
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
     * Volume of the beginning of action.
     * 
     * @param volume
     */
    public void setStartVolume(float volume) {
        startVolume = volume;
    }
    
    @Override
    protected void begin () {
        super.begin();
        // Set in begin rather than in the constructor because the actor, and so its stage, is
        // known only then. The action must be on an actor before it starts.
        setInterpolation(new SlowMotionInterpolation().setStage(this.actor.getStage()));      
    }
    
    @Override
    protected void update(float percent) {
        // For example, start 1.0, end 0.0 and percent 0.25 give 0.75.
        float volume = (endVolume - startVolume) * percent + startVolume;
        
        musicManager.setMaxVolume(volume);
    }
    

    

}
