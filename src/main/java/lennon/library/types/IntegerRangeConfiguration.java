package lennon.library.types;

import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;

/**
 * Utility class which holds min and max int values as members.
 * Used to manage Ranges, mostly for Configurations
 */
@XRootElement(name = "IntegerRange")
public class IntegerRangeConfiguration {
	/**
	 * Filled from the "from" and "to" XML attributes. No ordering between the two bounds is
	 * enforced.
	 */
	@XXmlAttribute(name = "from")
	public int from;
	@XXmlAttribute(name = "to")
	public int to;

	/**
	 * Leaves both bounds at 0.
	 */
	public IntegerRangeConfiguration() {
	}

	public IntegerRangeConfiguration(int from, int to) {
		this.from = from;
		this.to = to;
	}
}
