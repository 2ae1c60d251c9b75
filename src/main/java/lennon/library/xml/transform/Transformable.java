package lennon.library.xml.transform;

/**
 * Provides an interface used for reading and transforming a string 
 * value into an object specified, and for writing it back to a string.
 *
 */
interface Transformable<T> {
   /**
    * Returns a object representation of the string value provided.
    * @param value the string value
    * @return the object read from the value
    * @throws Exception if the value cannot be converted
    */
   public T read(String value) throws Exception;
   /**
    * Writes to a string for allowing writing of parsed object to the xml. 
    * @param value the object to write
    * @return the string representation of the object
    * @throws Exception if the object cannot be converted
    */
   public String write(T value) throws Exception;
}
