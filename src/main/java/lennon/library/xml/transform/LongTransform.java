/*
 * Parses and writes decimal longs; text outside the long range makes read throw
 * NumberFormatException.
 */
package lennon.library.xml.transform;

public class LongTransform implements Transformable<Long> {     
    @Override
    public Long read(String value) throws Exception {
        return Long.valueOf(value);
    }
    @Override
    public String write(Long value) throws Exception {
        return value.toString();
    }
}
