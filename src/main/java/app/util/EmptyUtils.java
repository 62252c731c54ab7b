package app.util;

import java.util.List;

public class EmptyUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmptyString(String str) {
        return str == null || "".equals(str);
    }

    /**
     * Null and empty both count as empty.
     */
    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

}
