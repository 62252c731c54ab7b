/*
 * An object serializer that can also write a value with its SerializeField.
 */
package serializer;

import java.io.IOException;

public interface ContextObjectWriter extends ObjectSerializer {
    void writeWithContext(JSONSerializer serializer, Object object, SerializeField field) throws IOException;
}
