/*
 * Small string helpers: a null-or-empty test, an array join that skips null elements, and a filter
 * that keeps printable ASCII characters.
 */
package core.util;

public final class StringUtils {

    public static boolean isEmpty(String s) {
        return null == s || "".equals(s);
    }

    public static String join(String[] strs, String separator) {
        if (strs == null)
            return null;
        int count = strs.length;
        int size = (separator == null || separator.equals("")) ? 0 : separator.length();
        // Guesses the builder capacity from the first element's length (16 if absent or null)
        // times the count, e.g. three "abc" joined by "," gives 3*(1+3)=12.
        int slength = 16;
        if (count > 0) {
            String s = strs[0];
            slength = (null == s) ? 16 : s.length();
        }
        StringBuilder sb = new StringBuilder(count * (size + slength));
        for (int i = 0; i < count; i++) {
            if (i > 0)
                sb.append(separator);
            if (strs[i] != null)
                sb.append(strs[i]);
        }
        return sb.toString();
    }

    public static String filterPrintable(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = str.length(); i < size; i++) {
            char c = str.charAt(i);
            // Keeps codes 32 through 126, dropping control characters and everything beyond ASCII.
            if (c > 31 && c < 127)
                sb.append(c);

        }
        return sb.toString();
    }

}
