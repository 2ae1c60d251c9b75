/*
 * XML-mapped reference to a skin drawable by its drawableName attribute, with a public no-argument
 * constructor.
 */
package lennon.mouse.buy;

import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;

@XRootElement(name = "SkinDrawableConfig")
public class SkinDrawableConfig {

    @XXmlAttribute(name = "drawableName")
    public String drawableName;

    public SkinDrawableConfig() {
    }

}
