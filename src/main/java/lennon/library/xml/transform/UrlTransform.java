/*
 * Parses text into a URL, throwing MalformedURLException on bad syntax or unknown protocol.
 */
package lennon.library.xml.transform;

import java.net.URL;

public class UrlTransform implements Transformable<URL>{

  @Override
  public URL read(String value) throws Exception {
    return new URL(value);
  }

  @Override
  public String write(URL value) throws Exception {
    return value.toString();
  }

}
