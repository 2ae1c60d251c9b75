/*
 * Converts between decimal strings and BigInteger; non-numeric text makes read throw
 * NumberFormatException.
 */
package lennon.library.xml.transform;

import java.math.BigInteger;

class BigIntegerTransform implements Transformable<BigInteger> {
  @Override
  public BigInteger read(String value) throws Exception {
    return new BigInteger(value);
  }
  @Override
  public String write(BigInteger value) throws Exception{
    return value.toString();
  }
}
