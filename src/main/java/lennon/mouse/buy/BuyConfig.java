/*
 * XML-mapped root element that holds the list of purchasable items under Items.
 */
package lennon.mouse.buy;

import java.util.List;

import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlElement;

@XRootElement(name = "BuyConfig")
public class BuyConfig {
    @XXmlElement(name = "Items")
    public List<BuyItem> items;

}
