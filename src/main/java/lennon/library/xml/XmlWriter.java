package lennon.library.xml;

import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import lennon.library.xml.annotations.XXmlAttribute;

public class XmlWriter
{
    /**
     * doc holds per-call state, so one instance must not write two documents at the same time.
     */
    private Document doc;

    /**
     * Initializes the node with the values of primitives.
     * 
     * @param element
     *            Node.
     * @param value
     *            Value of primitives.
     * @param type
     *            Field type, which picks the transform that writes the value.
     */
    private <T> void setValue(Element element, T value, Class<?> type) throws Exception
    {
        // A null value throws here, and writeFields reports it as a RuntimeException.
        element.setTextContent(lennon.library.xml.transform.Transformer.write(value, type));
    }

    private void writeFields(Element root, Object rootObj, Map<String, MappingSchema.FieldSchema> fields)
    {
        // Holds the list and object fields already written for this parent. A list field sits in
        // the map under two keys, and this set keeps it from being written twice. Fields, not their
        // values, are held, so two sibling fields holding equal objects each produce an element.
        Set<Object> added = new HashSet<Object>();
        // Children are written in HashMap order, not in field declaration order.
        for (MappingSchema.FieldSchema f : fields.values())
        {
            Element element = doc.createElement(f.getName());

            try
            {
              f.getField().setAccessible(true);
              Object obj = f.getField().get(rootObj);
              if (!added.contains(f))
              {
                  if (f.isPrimitive())
                  {
                      setValue(element, obj, f.getClz());
                      if (f.getField().isAnnotationPresent(XXmlAttribute.class))
                      {
                          root.setAttribute(f.getName(), element.getTextContent());
                      }
                      else
                      {
                          root.appendChild(element);
                      }
                  }
                  else if (obj instanceof List)
                  {

                      List objList = (List) obj;
                      // An empty list writes no element at all. Each item is named by the root
                      // name of its own class.
                      if (!objList.isEmpty())
                      {
                          root.appendChild(element);
                          added.add(f);
                          for (Object o : objList)
                          {
                              MappingSchema s = MappingSchema.forObject(o);
                              Element e = doc.createElement(s.getRootName());
                              writeFields(e, o, s.getFields());
                              element.appendChild(e);
                          }
                      }
                  }
                  else
                  {
                      // A null object (or null list) writes no element, as an empty list does.
                      if (obj != null)
                      {
                          MappingSchema s = MappingSchema.forObject(obj);
                          root.appendChild(element);
                          added.add(f);
                          writeFields(element, obj, s.getFields());
                      }
                  }
              }
            }
            catch (Exception e)
            {
                throw new RuntimeException("Can't get value of object", e);
            }
        }
    }

    /**
     * Parser and transformer errors, like reflection errors, escape as RuntimeException. The stream
     * is not closed.
     */
    public void write(OutputStream os, Object obj)
    {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder;
        try
        {
            docBuilder = docFactory.newDocumentBuilder();

            // root elements
            doc = docBuilder.newDocument();

            MappingSchema schema = MappingSchema.forObject(obj);
            Element root = doc.createElement(schema.getRootName());
            doc.appendChild(root);
            
            writeFields(root, obj, schema.getFields());
            
            // write the content into xml file
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(os);

            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Sets an indent of 3 spaces per level, which the JDK's built-in transformer honours.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "3");
            transformer.transform(source, result);
        }
        catch (ParserConfigurationException e)
        {
            throw new RuntimeException("Can't serialize xml", e);
        }
        catch (TransformerException e)
        {
            throw new RuntimeException("Can't serialize xml", e);
        }
    }
}
