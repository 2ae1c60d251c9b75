/*
 * XML-mapped purchasable item with attributes for price, prefix, suffix and the increase and
 * decrease steps, and nested elements for the saved type, the icon texture, a skin drawable and a
 * description.
 */
package lennon.mouse.buy;

import lennon.library.types.PackTextureConfig;
import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;
import lennon.library.xml.annotations.XXmlElement;

@XRootElement(name = "BuyItem")
public class BuyItem {

    @XXmlAttribute(name = "price")
    public int price;
    /**
     * A type and name pair read from the SaveItem element.
     */
    @XXmlElement(name = "SaveItem")
    public TypeConfig saveItem;
    @XXmlElement(name = "Icon")
    public PackTextureConfig icon;
    @XXmlElement(name = "IconSkin")
    public SkinDrawableConfig iconSkin;
    @XXmlElement(name = "Description")
    public String description;
    @XXmlAttribute(name = "prefix")
    public String prefix;
    @XXmlAttribute(name = "suffix")
    public String suffix;
    @XXmlAttribute(name = "increaseStep")
    public float increaseStep;
    @XXmlAttribute(name = "decreaseStep")
    public float decreaseStep;

}
