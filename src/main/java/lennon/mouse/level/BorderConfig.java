/*
 * XML-bound border settings holding one packed texture, which LevelManager.getBorderTexture loads
 * either as a whole file or as one pack region.
 */
package lennon.mouse.level;

import lennon.library.types.PackTextureConfig;
import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlElement;

@XRootElement(name="BorderConfig")
public final class BorderConfig {
	@XXmlElement(name="BorderTexture")
	public PackTextureConfig borderTexture;

}
