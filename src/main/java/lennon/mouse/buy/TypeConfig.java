/*
 * XML-mapped pair of type and name attributes; BuyItem reads it from its SaveItem element.
 */
package lennon.mouse.buy;

import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;

@XRootElement(name = "TypeConfig")
public class TypeConfig {
    @XXmlAttribute(name = "type")
    public String type;
    @XXmlAttribute(name = "name")
    public String name;

    public TypeConfig() {
    }

}
