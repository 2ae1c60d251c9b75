/*
 * Mutable parse state shared between one XmlReader call and its handler.
 */
package lennon.library.xml;

import java.util.Stack;

class XmlReaderHelper
{
    public Class<?> bindClazz;

    public Object parsedObject;

    public short depth = 0;

    // to maintain context
    public Stack<Object> tagStack = new Stack<Object>();
}
