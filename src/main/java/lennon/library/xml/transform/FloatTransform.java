/*
 * Reads text such as "2.5f" or "1e2" as a Float, written back as "100.0".
 */
package lennon.library.xml.transform;

public class FloatTransform implements Transformable<Float> {     
    @Override
    public Float read(String value) throws Exception {
        return Float.valueOf(value);
    }
    @Override
    public String write(Float value) throws Exception {
        return value.toString();
    }
}
