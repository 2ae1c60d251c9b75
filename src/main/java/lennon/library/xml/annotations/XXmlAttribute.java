package lennon.library.xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * XXmlAttribute marked field will be associated with an XML attribute. The
 * name of the annotation will be appropriated as the name of the XML
 * attribute. And thus the name used will be of format name="value".
 * <p>
 * For example, in the following XML document the attribute "one" will be
 * associated with this annotation:
 * 
 * <pre>
 *    &lt;example one="A" two="B"/&gt;
 * </pre>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface XXmlAttribute {
  /**
   * Required, with no default. Runtime retention keeps it readable by reflection on fields; for
   * one="A" the value is "one".
   */
  String name();
}
