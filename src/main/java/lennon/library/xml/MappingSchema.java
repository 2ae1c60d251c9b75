/*
 * Builds, once per class, a table from XML names to the public fields marked as element or
 * attribute, and caches it for the readers and the writer. The constructor reads the class's root
 * name and fills the table only when that annotation is present; a class without it gets a null
 * root name and no fields. Each entry records the field, its type, whether Transformer handles it
 * as a value, whether it is a list and, for a list, the item type.
 */
package lennon.library.xml;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import lennon.library.utils.TypeReflector;
import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlAttribute;
import lennon.library.xml.annotations.XXmlElement;
import lennon.library.xml.transform.Transformer;

public class MappingSchema
{
  public static class FieldSchema
  {
    private Class<?> clz;

    private Field field;

    private boolean list;

    private String name;

    private Class<?> parameterizedType;

    private boolean primitive;

    private FieldSchema()
    {}

    public Field getField()
    {
      return field;
    }

    public String getName()
    {
      return name;
    }

    public Class<?> getClz()
    {
      return clz;
    }

    public boolean isPrimitive()
    {
      return primitive;
    }

    public boolean isList()
    {
      return list;
    }

    public Class<?> getParameterizedType()
    {
      return parameterizedType;
    }
  }

  /**
   * Filled on the first request for each class and never emptied, so later lookups return the same
   * schema object.
   */
  private static Map<Class<?>, MappingSchema> cacheMapping = new HashMap<Class<?>, MappingSchema>();

  private Map<String, FieldSchema> fields = new HashMap<String, FieldSchema>();

  private String rootName;

  private MappingSchema(Class<?> clz)
  {
      XRootElement root = clz.getAnnotation(XRootElement.class);
      if (root != null)
      {
          rootName = root.name();
          readElements(clz);
      }
  }

  private void readElements(Class<?> clz)
  {
      // getFields yields public fields, inherited ones included; when two fields map to one name,
      // the one put last replaces the other.
      for (Field f : clz.getFields())
      {
      	if (f.isAnnotationPresent(XXmlElement.class) || f.isAnnotationPresent(XXmlAttribute.class))
      	{
	          FieldSchema fschema = new FieldSchema();
	          // A field carrying both annotations takes its name from the element annotation.
	          if (f.isAnnotationPresent(XXmlElement.class))
	          {
		          XXmlElement element = f.getAnnotation(XXmlElement.class);
		          fschema.name = element.name();
	          }
	          else
	          {
	          	XXmlAttribute attribute = f.getAnnotation(XXmlAttribute.class);
		          fschema.name = attribute.name();
	          }

	          if (!f.isAccessible())
	          {
	              f.setAccessible(true);
	          }
	          fschema.field = f;

	          fschema.clz = f.getType();
	          fschema.primitive = Transformer.isPrimitive(fschema.clz);
	          fschema.list = TypeReflector.isList(fschema.clz);
	          // A list field is keyed twice: a field named items holding objects whose root name
	          // is item is found under both item and items, so a reader can match either the
	          // wrapper tag or each item tag.
	          if (fschema.list)
	          {
	              fschema.parameterizedType = TypeReflector.getParameterizedType(f);

                XRootElement rootElement = fschema.parameterizedType.getAnnotation(XRootElement.class);
                if (rootElement != null)
                {
                  fields.put(rootElement.name(), fschema);
                }

                // Adds the same field description but with the field name
                if (!fschema.name.isEmpty())
                {
                  fields.put(fschema.name, fschema);
                }
	          }
	          else
	          {
	              fields.put(fschema.name, fschema);
	          }
      	}
      }
  }

  public static MappingSchema forObject(Object obj)
  {
      return forClass(obj.getClass());
  }

  public static MappingSchema forClass(Class<?> clz)
  {
      MappingSchema ret = cacheMapping.get(clz);
      if (ret == null)
      {
          ret = new MappingSchema(clz);
          cacheMapping.put(clz, ret);
      }
      return ret;
  }

  public FieldSchema getFieldSchema(String name)
  {
      return fields.get(name);
  }

  public String getRootName()
  {
      return rootName;
  }

  /**
   * Returns the live map, so a caller's changes reach the cached schema.
   */
  public Map<String, FieldSchema> getFields()
  {
    return fields;
  }
}
