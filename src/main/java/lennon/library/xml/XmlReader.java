/*
 * Deserializes an XML stream with a SAX parser: a fresh XmlReaderHelper carries the target class
 * into XmlReaderHandler, and the object the handler leaves there is returned, or null when the
 * document element's name differs from the class's root name.
 */
package lennon.library.xml;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XmlReader
{
	public <T> T read(InputStream is, Class<T> clz)
	{
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities and DTDs out of parsing where supported
			try
			{
				// An exception from an unsupported feature is swallowed and skips the features
				// after it.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch (Exception ignored)
			{
			}

			SAXParser parser = factory.newSAXParser();

			XmlReaderHelper helper = new XmlReaderHelper();
			helper.bindClazz = clz;
			XmlReaderHandler handler = new XmlReaderHandler(helper);
			
			parser.parse(is, handler);

			return (T) helper.parsedObject;
		}
		catch (Exception ex)
		{
			throw new RuntimeException("Can't deserialize xml", ex);
		}
	}
}
