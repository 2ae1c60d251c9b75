/*
 * Parses an XML stream into a DOM tree and fills a new instance of the requested class by
 * reflection, with MappingSchema deciding which element and attribute names map to which fields.
 * read builds the document and the root object, then readNode walks the tree recursively: child
 * elements fill list, value or nested object fields, and the node's own attributes fill fields
 * afterwards. The document element's name is not compared with the class's root name, and any
 * parse, conversion or reflection error leaves read as one RuntimeException.
 */
package lennon.library.xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import lennon.library.utils.TypeReflector;
import lennon.library.xml.transform.Transformer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DOMXmlReader
{
	public <T> T read(InputStream is, Class<T> clz)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Keep external entities and DTDs out of parsing where supported
			try
			{
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// A rejected feature throws, which skips any feature after it, and the parse then
				// goes on with the factory's defaults for those.
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch (ParserConfigurationException ignored)
			{
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			Document doc = db.parse(is);

			T ret = TypeReflector.getConstructor(clz).newInstance();

			readNode(ret, doc.getDocumentElement());

			return ret;
		}
		catch (Exception ex)
		{
			throw new RuntimeException("Can't deserialize xml", ex);
		}
	}
	
	private void readNode(Object object, Node node) throws Exception
	{
		MappingSchema schema = MappingSchema.forObject(object);
		if (schema != null)
		{
			NodeList nodeList = node.getChildNodes();
			// Only element children count; text, comments and elements with no mapped field are
			// skipped along with everything under them.
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				Node childNode = nodeList.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE)
				{
					MappingSchema.FieldSchema fs = schema.getFieldSchema(childNode.getNodeName());
					if (fs != null)
					{
						if (fs.isList())
						{
							Class<?> paramizedType = fs.getParameterizedType();
							
							List<Object> list = (List<Object>)fs.getField().get(object);
							if (list == null)
							{
								list = new ArrayList<Object>();
								fs.getField().set(object, list);
							}
							
							// Each element child of the list wrapper becomes one item, whatever
							// its tag name, so <items><a/><b/></items> adds two entries to the
							// existing or new list.
							for (int j = 0; j < childNode.getChildNodes().getLength(); j++)
							{
								Node subListNode = childNode.getChildNodes().item(j);
								if (subListNode.getNodeType() == Node.ELEMENT_NODE)
								{
									// A value item (string, number, ...) is read from its text.
									Object childObject = Transformer.isPrimitive(paramizedType) ? Transformer.read(subListNode.getTextContent(), paramizedType) : TypeReflector.getConstructor(paramizedType).newInstance();
									readNode(childObject, subListNode);
									list.add(childObject);
								}
							}
						}
						else if (fs.isPrimitive())
						{
							Object value = Transformer.read(childNode.getTextContent(), fs.getClz());
							fs.getField().set(object, value);
						}
						else
						{
							Object newObject = TypeReflector.getConstructor(fs.getClz()).newInstance();
							readNode(newObject, childNode);
							fs.getField().set(object, newObject);
						}
					}
				}
			}
			
			// Attributes are read after the children from the same name map, so if an attribute
			// and a child element share a name, the attribute's value is the one kept.
			if (node.hasAttributes())
			{
				for (int i = 0; i < node.getAttributes().getLength(); i++)
				{
					Node attrNode = node.getAttributes().item(i);
					MappingSchema.FieldSchema fs = schema.getFieldSchema(attrNode.getNodeName());
					if (fs != null)
					{
						Object value = Transformer.read(attrNode.getTextContent(), fs.getClz());
						fs.getField().set(object, value);
					}
				}
			}
		}
	}
}
