/*
 * Sets a cell's size to its preferred width and height times the multiplier.
 */
package lennon.library.libgdx.ui.proportional;

import com.esotericsoftware.tablelayout.Cell;

public class PropotionStandard implements IProportionCell {

	@Override
	public void update(Cell<?> cell, float multiplier, float originWidth, float originHeight) {
		// Wraps the current preferred values, so the scaled size is worked out during layout.
		ProportionalValue w = new ProportionalValue(cell.getPrefWidthValue(), multiplier);
		ProportionalValue h = new ProportionalValue(cell.getPrefHeightValue(), multiplier);
		cell.size(w, h);
	}
}
