/*
 * Contract for resizing one table cell by a screen-size multiplier.
 */
package lennon.library.libgdx.ui.proportional;

import com.esotericsoftware.tablelayout.Cell;

public interface IProportionCell {
	public void update(Cell<?> cell, float multiplier, float originWidth, float originHeight);
}
