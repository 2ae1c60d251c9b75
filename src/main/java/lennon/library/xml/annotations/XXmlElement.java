package lennon.library.xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * XXmlElement marked field will be associated with an XML element. This means
 * that it will be read as &lt;name&gt;value&lt;/name&gt;.
 * <p>
 * For example, in the following XML document the elements "one" and "three"
 * could be associated with this annotation:
 * 
 * <pre>
 *    &lt;example&gt;
 *       &lt;one&gt;A&lt;/one&gt;
 *       &lt;two&gt;B&lt;/two&gt;
 *       &lt;three&gt;C&lt;/three&gt;
 *    &lt;/example&gt;
 * </pre>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface XXmlElement {
  /**
   * Required, with no default. The value is the tag name, so for <one>A</one> it would be "one".
   */
  String name();
}
