/*
 * Names a texture region inside a pack file, both mapped as XML attributes of PackTexture.
 */
package lennon.library.types;

import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;

@XRootElement(name = "PackTexture")
public class PackTextureConfig {
	@XXmlAttribute(name = "packFile")
	public String packFile;
	@XXmlAttribute(name = "packRegion")
	public String packRegion;
}
