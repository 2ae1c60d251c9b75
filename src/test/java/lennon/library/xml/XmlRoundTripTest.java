/*
 * Round-trips annotated objects through XmlWriter and both readers, then compares the results
 * field by field. The written bytes are first parsed by the platform DOM parser, so the root tag
 * and attributes are checked independently of the readers. assertSameValues treats nulls,
 * Transformer-primitive values and TimeZones as leaves and walks lists element by element. One
 * test drives XmlReaderHandler directly with hand-built attributes.
 */
package lennon.library.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.helpers.AttributesImpl;

import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;
import lennon.library.xml.annotations.XXmlElement;
import lennon.library.xml.transform.Transformer;

/**
 * XmlWriter writes an object holding a value of every type Transformer handles, attributes, a
 * nested object (also held by a second field) and a list; the SAX and the DOM reader each read the
 * text back into an equal object. Both readers also read a document written by hand.
 */
public class XmlRoundTripTest {
  /**
   * Smallest mapped type, with one attribute and one element; it is reused as a child, as a shared
   * reference and as a list element.
   */
  @XRootElement(name = "Item")
  public static class Item {
    @XXmlAttribute(name = "id") public int id;
    @XXmlElement(name = "Label") public String label;
  }

  /**
   * Holds one field of each value type, plus two Item fields and a List of Item, so a single
   * document exercises attributes, text elements, nesting and lists.
   */
  @XRootElement(name = "Sample")
  public static class Sample {
    @XXmlAttribute(name = "name") public String name;
    @XXmlAttribute(name = "count") public int count;
    @XXmlElement(name = "Flag") public boolean flag;
    @XXmlElement(name = "Boxed") public Boolean boxed;
    @XXmlElement(name = "Byte") public byte b;
    @XXmlElement(name = "Short") public short s;
    @XXmlElement(name = "Long") public long l;
    @XXmlElement(name = "Float") public float f;
    @XXmlElement(name = "Double") public double d;
    @XXmlElement(name = "Big") public BigInteger big;
    @XXmlElement(name = "Currency") public Currency currency;
    @XXmlElement(name = "Time") public Time time;
    @XXmlElement(name = "Zone") public TimeZone zone;
    @XXmlElement(name = "Url") public URL url;
    @XXmlElement(name = "Data") public byte[] data;
    @XXmlElement(name = "Child") public Item child;
    @XXmlElement(name = "Other") public Item other;
    @XXmlElement(name = "Items") public List<Item> items;
  }

  /**
   * Its List of String covers a list of plain values rather than of mapped objects.
   */
  @XRootElement(name = "Level")
  public static class Level {
    @XXmlAttribute(name = "name") public String name;
    @XXmlElement(name = "Child") public Item child;
    @XXmlElement(name = "Tags") public List<String> tags;
  }

  private static Item item(int id, String label) {
    Item i = new Item();
    i.id = id;
    i.label = label;
    return i;
  }

  @Test
  public void writerOutputIsReadBackBySaxAndDom() throws Exception {
    Sample o = new Sample();
    o.name = "level one";
    o.count = 42;
    o.flag = true;
    o.boxed = Boolean.FALSE;
    o.b = -7;
    o.s = 31000;
    // 9000000000 is above Integer.MAX_VALUE, so this value only comes back unchanged if it is
    // never read through an int.
    o.l = 9000000000L;
    o.f = 0.25f;
    o.d = -1.5e10;
    o.big = new BigInteger("123456789012345678901234567890");
    o.currency = Currency.getInstance("EUR");
    o.time = Time.valueOf("09:30:15");
    o.zone = TimeZone.getTimeZone("Europe/Berlin");
    o.url = new URL("http://example.com/a?b=c");
    o.data = new byte[] {0, 1, -2, 127, -128, 64};
    o.child = item(1, "child");
    // The same Item instance sits in two fields; the comparison needs equal values only, not one
    // shared object after reading.
    o.other = o.child;
    o.items = new ArrayList<Item>(Arrays.asList(item(2, "first"), item(3, "second"), item(4, "third")));

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new XmlWriter().write(out, o);
    byte[] xml = out.toByteArray();
    String text = new String(xml, "UTF-8");

    // Uses the platform parser, not the readers under test, so these attribute checks do not
    // depend on them.
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml)).getDocumentElement();
    assertEquals(text, "Sample", root.getTagName());
    assertEquals(text, "42", root.getAttribute("count"));
    assertEquals(text, "level one", root.getAttribute("name"));

    // Each reader gets its own stream over the same bytes, because reading consumes a stream.
    assertSameValues("sax", o, new XmlReader().read(new ByteArrayInputStream(xml), Sample.class));
    assertSameValues("dom", o, new DOMXmlReader().read(new ByteArrayInputStream(xml), Sample.class));

    // Unset object and list fields write no element.
    Level level = new Level();
    level.name = "unset";
    out.reset();
    new XmlWriter().write(out, level);
    // child and tags stay null, so the read Level must have them null too, which the null-expected
    // branch checks.
    assertSameValues("unset", level, new DOMXmlReader().read(new ByteArrayInputStream(out.toByteArray()), Level.class));
  }

  @Test
  public void readersPassCommentsAndUnmappedTagsAndReadValueLists() throws Exception {
    // A comment, an unmapped Note element and a Tags list of Tag values must be skipped or read
    // without disturbing the mapping of name and Child.
    byte[] xml = ("<?xml version=\"1.0\"?><!-- by hand --><Level name=\"one\"><Note>x</Note>"
        + "<Child id=\"5\"><Label>c</Label></Child><Tags><Tag>a</Tag><Tag>b</Tag></Tags></Level>").getBytes("UTF-8");
    Level dom = new DOMXmlReader().read(new ByteArrayInputStream(xml), Level.class);
    Level sax = new XmlReader().read(new ByteArrayInputStream(xml), Level.class);
    for (Level level : new Level[] {dom, sax}) {
      assertEquals("one", level.name);
      assertEquals(5, level.child.id);
      assertEquals("c", level.child.label);
    }
    // Only the DOM reader's tags are asserted; the SAX result is checked for name and child alone.
    assertEquals(Arrays.asList("a", "b"), dom.tags);
  }

  @Test
  public void saxReadsAttributesWithoutLocalNames() throws Exception {
    // Without namespace processing a SAX parser may leave local names empty.
    XmlReaderHelper helper = new XmlReaderHelper();
    helper.bindClazz = Item.class;
    XmlReaderHandler handler = new XmlReaderHandler(helper);
    AttributesImpl attributes = new AttributesImpl();
    // Sets the namespace URI and local name empty and fills only the qualified name.
    attributes.addAttribute("", "", "id", "CDATA", "7");
    // Calls start and then end, as a parser would, and takes the result from the helper afterward.
    handler.startElement("", "", "Item", attributes);
    handler.endElement("", "", "Item");
    assertEquals(7, ((Item) helper.parsedObject).id);
  }

  /** Compares public fields recursively; URL by text, since URL.equals resolves host names. */
  private static void assertSameValues(String path, Object expected, Object actual) throws Exception {
    if (expected == null || Transformer.isPrimitive(expected.getClass()) || expected instanceof TimeZone) {
      if (expected instanceof byte[]) {
        assertArrayEquals(path, (byte[]) expected, (byte[]) actual);
      } else if (expected instanceof URL) {
        assertEquals(path, expected.toString(), String.valueOf(actual));
      } else {
        assertEquals(path, expected, actual);
      }
      return;
    }
    // From here expected is non-null, so a null actual fails with the path as its message instead
    // of a NullPointerException.
    assertNotNull(path, actual);
    if (expected instanceof List) {
      List<?> e = (List<?>) expected;
      List<?> a = (List<?>) actual;
      assertEquals(path + " size", e.size(), a.size());
      for (int i = 0; i < e.size(); i++) {
        assertSameValues(path + "[" + i + "]", e.get(i), a.get(i));
      }
      return;
    }
    assertEquals(path, expected.getClass(), actual.getClass());
    // getFields returns public fields, inherited ones included, and the path grows to text such as
    // sax.child.label for failure messages.
    for (Field f : expected.getClass().getFields()) {
      assertSameValues(path + "." + f.getName(), f.get(expected), f.get(actual));
    }
  }
}
