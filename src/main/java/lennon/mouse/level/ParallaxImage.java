/*
 * XML-bound parallax image read under the root element ParllaxImage: a packed texture, an integer
 * layer number and a horizontal speed.
 */
package lennon.mouse.level;

import lennon.library.types.PackTextureConfig;
import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;
import lennon.library.xml.annotations.XXmlElement;

@XRootElement(name="ParllaxImage")
public final class ParallaxImage {
	@XXmlElement(name="Texture")
	public PackTextureConfig texture;
	
	@XXmlAttribute(name="layer")
	public int layer;
	
	@XXmlAttribute(name="xSpeed")
	public float xSpeed;
}
