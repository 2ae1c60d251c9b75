/*
 * XML-bound background settings read under the root element ParallaxConfig: a packed background
 * texture, wall and tunnel texture names, and border settings, which LevelManager reads.
 */
package lennon.mouse.level;

import lennon.library.types.PackTextureConfig;
import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;
import lennon.library.xml.annotations.XXmlElement;

@XRootElement(name="ParallaxConfig")
public final class BackgroundConfig {
	@XXmlElement(name="BackgroundTexture")
	public PackTextureConfig backgroundTexture;
	
	@XXmlAttribute(name="wallTexture")
	public String wallTexture;
	
	@XXmlAttribute(name="tunnelTexture")
	public String tunnelTexture;
	
	@XXmlElement(name="BorderConfig")
	public BorderConfig borderConfig;
}
