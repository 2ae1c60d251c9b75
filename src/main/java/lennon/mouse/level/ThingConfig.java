/*
 * Base for XML-bound thing settings that subclasses share: an integer middle value and an integer
 * range read from the AppearenceRange element.
 */
package lennon.mouse.level;

import lennon.library.types.IntegerRangeConfiguration;
import lennon.library.xml.annotations.XXmlAttribute;
import lennon.library.xml.annotations.XXmlElement;

public abstract class ThingConfig {
	@XXmlAttribute(name="middleValue")
	public int middleValue;
	
	@XXmlElement(name="AppearenceRange")
	public IntegerRangeConfiguration appearenceRange;
}
