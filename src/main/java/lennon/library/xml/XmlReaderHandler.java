package lennon.library.xml;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lennon.library.utils.TypeReflector;
import lennon.library.xml.transform.Transformer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * DefaultHandler sub class - used by the Sax parser, this class overrides
 * startElement, endElement and characters
 */
class XmlReaderHandler extends DefaultHandler
{
    /**
     * Text collected for the current element.
     */
    private StringBuilder builder = new StringBuilder();

    /**
     * depth equals tagStack.size() while the innermost open element is a mapped object or an
     * unmapped tag. It is one more while inside a value element, and more than that inside
     * children of a value element.
     */
    private XmlReaderHelper helper;

    public XmlReaderHandler(XmlReaderHelper helper)
    {
        this.helper = helper;
    }

    private void clearTextBuffer()
    {
        builder.delete(0, builder.length());
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // SAX may deliver one text node in several calls, so the pieces are appended until the
        // next start tag clears the buffer.
        builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException
    {
        try
        {
            // This closes an element nested inside a value element; only the depth moves.
            if (helper.depth > helper.tagStack.size() + 1)
            {
                --helper.depth;
            }
            else
            {
                // This closes a value element of the object on top of the stack, or of the result
                // object when the stack is empty. With no result object (the root element's name
                // did not match) there is nothing to fill.
                if (helper.depth == helper.tagStack.size() + 1 && helper.parsedObject != null)
                {
                    Object obj;
                    if (helper.tagStack.isEmpty())
                    {
                        obj = helper.parsedObject;
                    }
                    else
                    {
                        obj = helper.tagStack.peek();
                    }

                    MappingSchema ms = MappingSchema.forObject(obj);
                    MappingSchema.FieldSchema fs = ms.getFields().get(name);
                    // An element without text leaves the field untouched. Whitespace-only text is
                    // not empty and is passed to Transformer.read.
                    if (fs != null && builder.length() > 0)
                    {
                        Field field = fs.getField();
                        String xmlData = builder.toString();

                        if (fs.isList())
                        {
                            Class<?> paramizedType = fs.getParameterizedType();

                            Object value = Transformer.read(xmlData, paramizedType);

                            List list = (List) field.get(obj);
                            if (list == null)
                            {
                                list = new ArrayList();
                                field.set(obj, list);
                            }
                            list.add(value);
                        }
                        else
                        {
                            Object value = Transformer.read(xmlData, field.getType());
                            field.set(obj, value);
                        }
                    }
                }
                else
                {
                    if (helper.depth == 0 && helper.tagStack.isEmpty())
                    {
                        return;
                    }

                    if (helper.depth == helper.tagStack.size())
                    {
                        // The end of a list wrapper element (see startElement) leaves stack and depth alone.
                        MappingSchema.FieldSchema wrapper = MappingSchema.forObject(helper.tagStack.peek()).getFields().get(name);
                        if (wrapper != null && wrapper.isList() && name.equals(wrapper.getName()))
                        {
                            return;
                        }

                        Object obj = helper.tagStack.pop();
                        // An unmapped tag directly inside the root ends here too: the root is put
                        // back, and stack and depth stay as they were.
                        if (helper.tagStack.isEmpty() && !name.equals(MappingSchema.forObject(obj).getRootName()))
                        {
                            helper.tagStack.push(obj);
                            return;
                        }
                        // The root object is finished. The return skips the shared decrement
                        // below, so depth is lowered here instead.
                        if (helper.tagStack.isEmpty())
                        {
                            --helper.depth;
                            return;
                        }

                        Object parentObj = helper.tagStack.peek();
                        MappingSchema parentMs = MappingSchema.forObject(parentObj);
                        MappingSchema.FieldSchema fs = parentMs.getFields().get(name);
                        // When the parent has no field with this name, the popped object is pushed
                        // back and depth is raised, so the shared decrement below leaves both
                        // stack and depth as they were.
                        if (fs == null)
                        {
                            // There is no field which has such a name, so
                            // ignore the tag.
                            helper.tagStack.push(obj);
                            ++helper.depth;
                        }

                        if (fs != null)
                        {
                            Field field = fs.getField();
                            if (fs.isList())
                            {
                                List list = (List) field.get(parentObj);
                                if (list == null)
                                {
                                    list = new ArrayList();
                                    field.set(parentObj, list);
                                }
                                list.add(obj);
                            }
                            else
                            {
                                field.set(parentObj, obj);
                            }
                        }
                    }
                }
                --helper.depth;
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException("Can't read xml data", ex);
        }
    }

    /**
     * Only primitive fields are filled from attributes, with names taken from getQName (the parser
     * is not namespace aware, so local names may be empty). A failed conversion aborts the parse.
     */
    private void readAttributes(Object obj, Attributes attributes)
    {
        MappingSchema schema = MappingSchema.forObject(obj);

        for (int i = 0; i < attributes.getLength(); i++)
        {
            String qName = attributes.getQName(i);

            MappingSchema.FieldSchema fschema = schema.getFields().get(qName);
            if (fschema != null && fschema.isPrimitive())
            {
                try
                {
                    Field field = fschema.getField();
                    Object value = Transformer.read(attributes.getValue(i), field.getType());
                    field.set(obj, value);
                }
                catch (Exception ex)
                {
                    throw new RuntimeException("Can't read attribute '"+qName+"'", ex);
                }
            }
        }
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
    {
        ++helper.depth;
        // Clearing on every start tag keeps only the text after the latest start tag; text before
        // a child element is dropped.
        clearTextBuffer();

        // There is not a complex type, so ignore it.
        if (helper.depth > helper.tagStack.size() + 1)
        {
            return;
        }

        if (helper.tagStack.isEmpty())
        {
            try
            {
                MappingSchema schema = MappingSchema.forClass(helper.bindClazz);
                // Only an element whose name equals the XRootElement name creates the result
                // object, and its attributes are read before it is pushed.
                if (helper.parsedObject == null && schema.getRootName().equals(name))
                {
                    Constructor<?> con = TypeReflector.getConstructor(helper.bindClazz);
                    Object obj = con.newInstance();
                    helper.parsedObject = obj;
                    readAttributes(obj, attributes);
                    helper.tagStack.push(obj);
                }
            }
            catch (Exception ex)
            {
                throw new RuntimeException("Can't create a class", ex);
            }
        }
        else
        {
            Object obj = helper.tagStack.peek();
            MappingSchema schema = MappingSchema.forObject(obj);
            MappingSchema.FieldSchema fschema = schema.getFields().get(name);
            // A value field pushes nothing, which leaves depth one above the stack size;
            // endElement reads that as a value element and stores its text.
            if (fschema != null && fschema.isList() && name.equals(fschema.getName()))
            {
                // A list wrapper element named by the field, as XmlWriter and DOMXmlReader have it:
                // its children are the items, so it is passed through like an unmapped tag.
                --helper.depth;
            }
            else if (fschema != null && !fschema.isPrimitive())
            {
                try
                {
                    Class<?> type = fschema.getClz();
                    if (fschema.isList())
                    {
                        // For a list field the new object is one item of the element type;
                        // endElement adds it to the list.
                        type = fschema.getParameterizedType();
                    }
                    Constructor<?> con = TypeReflector.getConstructor(type);
                    Object newObject = con.newInstance();
                    readAttributes(newObject, attributes);
                    helper.tagStack.push(newObject);
                }
                catch (Exception ex)
                {
                    throw new RuntimeException("Can't create a class", ex);
                }
            }
            else if (fschema == null)
            {
                // ignore a tag, which does not have fields
                --helper.depth;
            }
        }
    }
}
