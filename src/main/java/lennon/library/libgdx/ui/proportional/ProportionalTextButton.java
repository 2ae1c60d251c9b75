/*
 * Resizes a TextButton's cell like the standard handler and also scales the font of its label.
 */
package lennon.library.libgdx.ui.proportional;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.esotericsoftware.tablelayout.Cell;

public class ProportionalTextButton extends PropotionStandard{

	@Override
	public void update(Cell<?> cell, float multiplier, float originWidth, float originHeight) {
		super.update(cell, multiplier, originWidth, originHeight);
		
		TextButton button = (TextButton) cell.getWidget();
		Label label = button.getLabel();
		// The font scale multiplies the current one, as for plain labels, while the superclass
		// call above sets the cell size.
		label.setFontScale(label.getFontScaleX() * multiplier, label.getFontScaleY() * multiplier);
	}

}
