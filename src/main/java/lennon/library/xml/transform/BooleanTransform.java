package lennon.library.xml.transform;

/**
 * The {@code BooleanTransform} object, allows to transform {@code String} objects to 
 * {@code Boolean} objects and reverse.
 *
 */
class BooleanTransform implements Transformable<Boolean> {
   
   @Override
   public Boolean read(String value) throws Exception{
      // This never throws. Only "true" in any case gives TRUE; null or other text gives FALSE.
      return Boolean.valueOf(value);
   }
   @Override
   public String write(Boolean value) throws Exception{
      return value.toString();
   }
}
