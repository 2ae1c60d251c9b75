package lennon.library.libgdx.actions;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import lennon.library.cache.AtlasAnimationManager;
import lennon.library.libgdx.TextureAnimation;
import lennon.library.libgdx.actors.DrawableActor;

/**
 * Action that sets textureRegions of animation frames of passed actor.<br>
 * Use it with caution - actor must be {@link DrawableActor} else {@link RuntimeException} will be throwed
 * 
 *
 */
public class TextureAnimationAction extends Action {
	/**
	 * Only ever grows and is never reset, so re-adding the same instance continues from where it
	 * stopped.
	 */
	private float stateTime = 0;
	
	private boolean looped = false; 
	
	private TextureAnimation textureAnimation;
	
	/**
	 * Constructor that creates AtlasAnimation by find them in {@link AtlasAnimationManager} under naming of 'animationAtlas'
	 * 
	 * @param animationAtlas
	 */
	public TextureAnimationAction(String animationAtlas) {
		// Looked up once here. The setters below change the object the manager returned.
		textureAnimation = AtlasAnimationManager.getAtlasAnimationManager().get(animationAtlas);		
	}
	
	/**
	 * Sets frame durations of animation.<br>
	 * It is suggested you to use animation manager for create your animations because
	 * it will be creating and setting animation default value automatically
	 * 
	 * @param duration
	 */
	public void setFrameDuration(float duration) {
		textureAnimation.frameDuration = duration;
	}
	
	/**
	 * Sets play mode
	 * @param mode
	 * {@link TextureAnimation}
	 */
	public void setPlayMode(int mode) {
		textureAnimation.setPlayMode(mode);
	}
	
	/**
	 * If setted true the way one frame changed into another frame will be never ended
	 * @param looped
	 */
	public void setLooped(boolean looped) {
		this.looped = looped;
	}
	
	public TextureRegion getCurrentTextureRegion() {
		// The frame act shows now.
		return textureAnimation.getKeyFrame(stateTime, looped);
	}
	
	@Override
	public boolean act(float delta) {
		// Delta is taken as is, with no slow-motion scaling.
		stateTime += delta;
		
		// get texture region from current texture animation 
		TextureRegion textureRegion = textureAnimation.getKeyFrame(stateTime, looped);
		
		// This cast relies on setActor rejecting anything else.
		DrawableActor actor = (DrawableActor) getActor();
		
		// set textureRegion.
		actor.setSprite(textureRegion);		
		
		// Never finishes, so the animation runs until the action is removed.
		return false;
	}
	
	@Override
	public void setActor(Actor actor) {
		// Null must pass, because detaching an action sets its actor to null.
		if (actor != null && !(actor instanceof DrawableActor)) {			
			throw new RuntimeException("actor must be a DrawableActor");
		}		
		super.setActor(actor);
	}
	
}
