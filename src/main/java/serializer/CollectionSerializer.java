/*
 * Writes a Collection as a JSON array and reads a JSON array back into a collection. write records
 * a serialization context for the collection and may prefix a type name. It emits Integer and Long
 * elements directly and hands every other element to the serializer registered for that element's
 * class, then restores the previous context. deserialize either fills a JSONArray or builds a
 * collection matching the requested type, parsing elements as its item type.
 */
package serializer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;

import json.DefaultJSONParser;
import deserializer.TypeTagged;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.TreeSet;

public class CollectionSerializer implements ObjectSerializer, TypeTagged {

    public static final CollectionSerializer INSTANCE = new CollectionSerializer();

    @Override
    public int getTypeTag() {
        return 14;
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.out;
        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        Type elementType = null;
        // The element type is worked out only when WriteClassName is on, either on the writer or
        // in the per-call features; otherwise null is passed down to the element serializers.
        if (out.isEnabled(SerializerFeature.WriteClassName) || SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName)) {
            elementType = TypeUtils.getCollectionItemType(fieldType);
        }
        Collection collection = (Collection) object;
        SerialContext context = serializer.context;
        int i = 0;
        // Each element is written with its index as the field name under this collection's
        // context; the finally block puts back the outer context even if an element throws.
        serializer.setContext(context, object, fieldName, 0);
        if (out.isEnabled(SerializerFeature.WriteClassName)) {
            // These are exact class comparisons, so a HashSet subclass such as LinkedHashSet gets
            // no prefix.
            if (HashSet.class == object.getClass()) {
                out.append("Set");
            } else if (TreeSet.class == object.getClass()) {
                out.append("TreeSet");
            }
        }
        try {
            out.append('[');
            for (Object item : collection) {
                int i2 = i + 1;
                // A comma goes before every element but the first, so three items give [a,b,c].
                if (i != 0) {
                    out.append(',');
                }
                if (item == null) {
                    out.writeNull();
                } else {
                    Class<?> clazz = item.getClass();
                    if (clazz == Integer.class) {
                        out.writeInt(((Integer) item).intValue());
                    } else if (clazz == Long.class) {
                        long longValue = ((Long) item).longValue();
                        out.writeLong(longValue);
                        // The L suffix depends only on the writer's flag, not on features; with it
                        // on, a list of 1 and 2L comes out as [1,2L].
                        if (out.isEnabled(SerializerFeature.WriteClassName)) {
                            out.write('L');
                        }
                    } else {
                        ObjectSerializer objectWriter = serializer.getObjectWriter(clazz);
                        // writeWithType is used only when features carries WriteClassName and the
                        // element serializer is a ContextObjectSerializer; every other case takes
                        // the plain write.
                        if (!SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName) || !(objectWriter instanceof ContextObjectSerializer)) {
                            objectWriter.write(serializer, item, Integer.valueOf(i), elementType, features);
                        } else {
                            ((ContextObjectSerializer) objectWriter).writeWithType(serializer, item, Integer.valueOf(i), elementType, features);
                        }
                    }
                }
                i = i2;
            }
            out.append(']');
        } finally {
            serializer.context = context;
        }
    }

    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        // A current token code of 8 advances the lexer, with 16 as the expected next token, and
        // returns null without creating a collection.
        if (parser.lexer.token() == 8) {
            parser.lexer.nextToken(16);
            return null;
        } else if (type == JSONArray.class) {
            JSONArray array = new JSONArray();
            parser.parseArray(array);
            return (T) array;
        } else {
            Collection collection = TypeUtils.createCollection(type);
            parser.parseArray(TypeUtils.getCollectionItemType(type), collection, fieldName);
            return (T) collection;
        }
    }
}
