package lennon.library.libgdx.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;

import lennon.library.libgdx.PhysicsStage;

/**
 * Linear interpolation with alpha divided by {@link PhysicsStage#getSlowMotion()}.<br>
 * Works like change of duration for {@link TemporalAction}<br>
 * When stage is not of type {@link PhysicsStage}, this class just return alpha.<br>
 * For correct working you must call {@link SlowMotionInterpolation#setStage(Stage)}
 * 
 *
 */
public class SlowMotionInterpolation extends Interpolation {	
	/**
	 * Null until setStage is called, and apply then returns alpha unchanged.
	 */
	private Stage stage;
	
	/**
	 * set current stage that your actor uses 
	 * 
	 * @param stage
	 * @return returns self instance
	 */
	public SlowMotionInterpolation setStage(Stage stage) {
		this.stage = stage;
		return this;
	}
	
	@Override
	public float apply(float alpha) {			
		// For example, alpha 0.5 with slow motion 2 gives 0.25. Any other stage type, or no stage,
		// passes alpha through.
		return stage != null && stage instanceof PhysicsStage ?			
			alpha / ((PhysicsStage)stage).getSlowMotion() : alpha;  
	}
}
