/*
 * Wraps a layout Value and returns its result times a fixed multiplier.
 */
package lennon.library.libgdx.ui.proportional;

import com.esotericsoftware.tablelayout.Cell;
import com.esotericsoftware.tablelayout.Value;

public class ProportionalValue extends Value {

	private Value value;
	private float multiplier;

	public ProportionalValue(Value value, float multiplier) {
		this.value = value;
		this.multiplier = multiplier;
	}

	@Override
	public float get(Object table) {
		// Computed on each call, so it follows changes in the wrapped value: 100 with multiplier
		// 1.5 gives 150.
		return value.get(table) * multiplier;
	}

	@Override
	public float get(Cell cell) {
		return value.get(cell) * multiplier;
	}
}
