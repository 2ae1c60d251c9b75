/*
 * Scales the font of a cell's Label by the multiplier.
 */
package lennon.library.libgdx.ui.proportional;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.tablelayout.Cell;

public class ProportionLabel implements IProportionCell {

	@Override
	public void update(Cell<?> cell, float multiplier, float originWidth, float originHeight) {
		// The cell's widget must be a Label, or this cast throws ClassCastException.
		Label label = (Label) cell.getWidget();

		// The new scale is the current scale times the multiplier, so a scale of 1.2 updated with
		// 0.5 becomes 0.6.
		label.setFontScale(label.getFontScaleX() * multiplier, label.getFontScaleY() * multiplier);
	}

}
