/*
 * Writes primitive arrays as JSON arrays, choosing a branch by the array's runtime type. Elements
 * of int, short, long and boolean arrays are written one by one between brackets and separated by
 * commas. Float and double elements become null when NaN and otherwise take their toString text.
 * Byte and char arrays go to dedicated writer methods.
 */
package serializer;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class PrimitiveArraySerializer implements ObjectSerializer {

    public static PrimitiveArraySerializer INSTANCE = new PrimitiveArraySerializer();

    @Override
    public final void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.out;
        if (object == null) {
            // A null array is written through the writer's null handling with the
            // WriteNullListAsEmpty feature.
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
        } else if (object instanceof int[]) {
            int[] array = (int[]) object;
            out.write('[');
            for (int i = 0; i < array.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                out.writeInt(array[i]);
            }
            out.write(']');
        } else if (object instanceof short[]) {
            short[] array = (short[]) object;
            out.write('[');
            for (int i = 0; i < array.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                // Short values widen to int, so they use the same writer call as int arrays.
                out.writeInt(array[i]);
            }
            out.write(']');
        } else if (object instanceof long[]) {
            long[] array = (long[]) object;
            out.write('[');
            for (int i = 0; i < array.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                out.writeLong(array[i]);
            }
            out.write(']');
        } else if (object instanceof boolean[]) {
            boolean[] array = (boolean[]) object;
            out.write('[');
            for (int i = 0; i < array.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                out.writeBoolean(array[i]);
            }
            out.write(']');
        } else if (object instanceof float[]) {
            float[] array = (float[]) object;
            out.write('[');
            for (int i = 0; i < array.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                float value = array[i];
                // Only NaN becomes null; infinities pass to toString, which yields Infinity or
                // -Infinity, and 1.5f is written as 1.5.
                if (Float.isNaN(value)) {
                    out.writeNull();
                } else {
                    out.append(Float.toString(value));
                }
            }
            out.write(']');
        } else if (object instanceof double[]) {
            double[] array = (double[]) object;
            out.write('[');
            for (int i = 0; i < array.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                double value = array[i];
                if (Double.isNaN(value)) {
                    out.writeNull();
                } else {
                    out.append(Double.toString(value));
                }
            }
            out.write(']');
        } else if (object instanceof byte[]) {
            // A byte array is not written element by element here; its format is up to
            // writeByteArray.
            out.writeByteArray((byte[]) object);
        } else {
            // Every input that matched no earlier branch is cast to char[], so any other object
            // type throws ClassCastException here.
            out.writeChars((char[]) object);
        }
    }
}
