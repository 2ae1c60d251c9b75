package lennon.library.xml.transform;

import lennon.library.utils.Base64;

/**
 * A Transformer that is used to read and write a base64 
 * encoded string into a byte array.
 *
 */
public class Base64Transform implements Transformable<byte[]>{
   @Override
   public byte[] read(String value) throws Exception{
      // Any failure from Base64.decode reaches the caller through the declared Exception.
      return Base64.decode(value);
   }
   @Override
   public String write(byte[] value) throws Exception{
      return Base64.encode(value);
   }
}
