/*
 * XML-bound music entry naming one file, which LevelManager loads through the stage's music
 * manager.
 */
package lennon.mouse.level;

import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;

@XRootElement(name="MusicConfig")
public class MusicConfig {
	@XXmlAttribute(name="file")
	public String file;
}
