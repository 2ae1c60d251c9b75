/*
 * Parses and writes decimal shorts; text outside -32768 to 32767 makes read throw
 * NumberFormatException.
 */
package lennon.library.xml.transform;

public class ShortTransform implements Transformable<Short> {     
    @Override
    public Short read(String value) throws Exception {
        return Short.valueOf(value);
    }
    @Override
    public String write(Short value) throws Exception {
        return value.toString();
    }
}
