package lennon.library.libgdx.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * moves actor by given x-y value every act
 * can change value in runtime
 *
 */
public class MoveAlwaysAction extends Action {
	
	private float y, x;
	private boolean useDelta = false;
	
	/**
	 * The amounts are per second when useDelta is true and per act call otherwise.
	 */
	public MoveAlwaysAction(float amountX, float amountY, boolean useDelta) {
		this.useDelta = useDelta;
		this.x = amountX;
		this.y = amountY; 
	}
	
	/**
	 * Both amounts start at 0, so nothing moves until a setter is called.
	 */
	public MoveAlwaysAction(boolean useDelta) {
		this.useDelta = useDelta;
	}	
	
	public float getAmountY() {
		return y;
	}

	public float getAmountX() {
		return x;
	}

	public void setAmountY(float y) {
		this.y = y;
	}

	public void setAmountX(float x) {
		this.x = x;
	}

	@Override
	public boolean act(float delta) {
		if (useDelta)
			getActor().moveBy(x * delta, y * delta);
		else
			getActor().moveBy(x, y);
		// Never reports completion, so the action must be removed explicitly.
		return false; // action with eternity duration
	}	    
}
