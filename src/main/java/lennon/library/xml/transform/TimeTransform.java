/*
 * Reads "hh:mm:ss" text into java.sql.Time and writes the same form; other text throws.
 */
package lennon.library.xml.transform;

import java.sql.Time;

class TimeTransform implements Transformable<Time> {
  @Override
  public Time read(String value) throws Exception{
     return Time.valueOf(value);
  }
  @Override
  public String write(Time value) throws Exception{
     return value.toString();
  }
}
