package lennon.library.xml.transform;

import java.math.BigInteger;
import java.net.URL;
import java.sql.Time;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Picks the {@link Transformable} for a field type and reads xml text into a value of that type.
 * Primitive types and their boxes share one transform.
 */
public final class Transformer {
   private static final Map<Class<?>, Transformable<?>> transforms = new HashMap<Class<?>, Transformable<?>>();

   static {
      register(new BooleanTransform(), boolean.class, Boolean.class);
      register(new ByteTransform(), byte.class, Byte.class);
      register(new ShortTransform(), short.class, Short.class);
      register(new IntegerTransform(), int.class, Integer.class);
      register(new LongTransform(), long.class, Long.class);
      register(new FloatTransform(), float.class, Float.class);
      register(new DoubleTransform(), double.class, Double.class);
      register(new StringTransform(), String.class);
      register(new BigIntegerTransform(), BigInteger.class);
      register(new CurrencyTransform(), Currency.class);
      register(new TimeTransform(), Time.class);
      register(new TimeZoneTransform(), TimeZone.class);
      register(new UrlTransform(), URL.class);
      register(new Base64Transform(), byte[].class);
   }

   private static void register(Transformable<?> transform, Class<?>... types) {
      for (Class<?> type : types) {
         transforms.put(type, transform);
      }
   }

   /**
    * True if a transform exists for the exact class, so the value is read from text rather
    * than built as an object.
    * @param type the field type
    * @return whether {@link #read(String, Class)} can handle the type
    */
   public static boolean isPrimitive(Class<?> type) {
      return transforms.containsKey(type);
   }

   /**
    * Reads the text into a value of the given type.
    * @param value the string value
    * @param type the field type
    * @return the value read, boxed for primitive types
    * @throws Exception if no transform exists for the type or the text cannot be converted
    */
   public static Object read(String value, Class<?> type) throws Exception {
      Transformable<?> transform = transforms.get(type);
      if (transform == null) {
         throw new IllegalArgumentException("No transform for " + type);
      }
      return transform.read(value);
   }

   /**
    * Writes the value as text with the transform of the given type, the inverse of
    * {@link #read(String, Class)}.
    * @param value the value, not null
    * @param type the field type
    * @return the text
    * @throws Exception if no transform exists for the type or the value cannot be converted
    */
   @SuppressWarnings("unchecked")
   public static String write(Object value, Class<?> type) throws Exception {
      Transformable<Object> transform = (Transformable<Object>) transforms.get(type);
      if (transform == null) {
         throw new IllegalArgumentException("No transform for " + type);
      }
      return transform.write(value);
   }
}
