/*
 * Parses and writes decimal bytes; text outside -128 to 127 makes read throw
 * NumberFormatException.
 */
package lennon.library.xml.transform;

class ByteTransform implements Transformable<Byte> {     
  @Override
  public Byte read(String value) throws Exception {
    return Byte.valueOf(value);
  }
  @Override
  public String write(Byte value) throws Exception {
    return value.toString();
    }
}
