/*
 * Reads text such as "1e3" as a Double, which write then renders as "1000.0".
 */
package lennon.library.xml.transform;

public class DoubleTransform implements Transformable<Double> {     
    @Override
    public Double read(String value) throws Exception {
        return Double.valueOf(value);
    }
    @Override
    public String write(Double value) throws Exception {
        return value.toString();
    }
}
