/*
 * Null and emptiness checks for strings, lists, character sequences and arbitrary objects; each
 * static method answers true for null before it looks at the value's contents.
 */
package app.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EmptyUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmptyString(String str) {
        return str == null || "".equals(str);
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Null, an empty text, collection, map or array count as empty.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map) object).isEmpty();
        }
        // Any other non-null object that is not an array, such as an Integer, is never empty;
        // arrays are measured reflectively, so primitive arrays work too.
        return object.getClass().isArray() && Array.getLength(object) == 0;
    }

}
