package lennon.library.libgdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Simply actor with storing his Color
 */
public class ColorDrawableActor extends DrawableActor {
	
	/** 
	 * Temporary storing current color
	 * and setting it to batch before rendering 
	 */
	protected float colorBits;
	
	public ColorDrawableActor(Stage stage) {	
		super(stage);
		// The packed colour is cached once so draw does not pack it every frame.
		colorBits = getColor().toFloatBits();
	}
	
	@Override
	public void setColor(Color color) {	
		super.setColor(color);
		// Only this setter refreshes the cache. Colour changes made through other setters or
		// through getColor() are not drawn.
		colorBits = color.toFloatBits();
	}	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {			
		// save batch color, packed, since a batch may hand out its own colour object
		float color = batch.getColor().toFloatBits();
		
		// set current actor color
		batch.setColor(colorBits);
		
		super.draw(batch, parentAlpha);
			
		// restore batch color
		batch.setColor(color);
	}
}
