/*
 * Holds a float range as the XML attributes from and to. Nothing checks that from is at most to,
 * and the no-argument constructor leaves both at 0.
 */
package lennon.library.types;

import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;

/**
 * Same as IntegerRangeConfiguration for float types
 */
@XRootElement(name = "FloatRangeConfig")
public class FloatRangeConfiguration {
	@XXmlAttribute(name = "from")
	public float from;
	@XXmlAttribute(name = "to")
	public float to;

	public FloatRangeConfiguration() {
	}

	public FloatRangeConfiguration(float from, float to) {
		this.from = from;
		this.to = to;
	}
}
