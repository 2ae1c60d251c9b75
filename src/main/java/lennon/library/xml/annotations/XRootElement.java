package lennon.library.xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation that is a root element. The annotation value is the
 * name of the root element.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XRootElement {
  /**
   * No default is given, so every use of this annotation must set a name.
   */
  String name();
}
