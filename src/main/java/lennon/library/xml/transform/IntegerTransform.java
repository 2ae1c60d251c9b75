/*
 * Parses and writes decimal ints; text outside the int range makes read throw
 * NumberFormatException.
 */
package lennon.library.xml.transform;

public class IntegerTransform implements Transformable<Integer> {     
    @Override
    public Integer read(String value) throws Exception {
        return Integer.valueOf(value);
    }
    @Override
    public String write(Integer value) throws Exception {
        return value.toString();
    }
}
