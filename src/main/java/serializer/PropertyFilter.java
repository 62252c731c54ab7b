/*
 * A serialization filter that decides per object, property name and value.
 */
package serializer;

public interface PropertyFilter extends SerializeFilter {
    boolean apply(Object object, String name, Object value);
}
