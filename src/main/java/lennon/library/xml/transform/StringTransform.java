package lennon.library.xml.transform;

/**
 * Though redundant this Object is used to simplify field 
 * reading and writing by sticking to an interface.
 *
 */
public class StringTransform implements Transformable<String>{
   @Override
   public String read(String value) throws Exception{
      // This is the identity both ways, so null passes through unchanged instead of throwing.
      return value;
   }
   @Override
   public String write(String value) throws Exception{
      return value;
   }
}
