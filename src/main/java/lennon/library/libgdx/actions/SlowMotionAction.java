/*
 * Tweens a PhysicsStage's slow-motion coefficient linearly from the start coefficient to the end
 * coefficient over the action's duration, setting the stage's value on each update.
 */
package lennon.library.libgdx.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import lennon.library.libgdx.PhysicsStage;

public class SlowMotionAction extends TemporalAction {
	
	private float endCoefficient;
	private float startCoefficient;
	
	private PhysicsStage stage;	
	
	public SlowMotionAction(PhysicsStage stage) {
		this.stage = stage;
		setInterpolation(new Interpolation() {
			@Override
			public float apply(float alpha) {
				// Progress is divided by the current coefficient, so with a coefficient of 2, half
				// the duration gives 0.25.
				return alpha / stage.getSlowMotion(); 
			}
		});
		
	}

	@Override
	protected void update(float percent) {
		float coefficient = (endCoefficient - startCoefficient) * percent + startCoefficient;  
		stage.setSlowMotion(coefficient);		
	}

	public void setEndCoefficient(float endCoefficient) {
		this.endCoefficient = endCoefficient;
	}

	public void setStartCoefficient(float startCoefficient) {
		this.startCoefficient = startCoefficient;
	}
	
	
	

}
