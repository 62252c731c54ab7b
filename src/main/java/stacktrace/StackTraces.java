/*
 * Trims a stack trace for reporting. It first drops every frame up to and including the last one
 * whose class lies in this library's package or under a caller-given prefix. It then caps the
 * remaining length at maxDepth.
 */
package stacktrace;

import j3.LibraryMarker;

public class StackTraces {

    /**
     * The class name of LibraryMarker cut after its last dot, so "j3.LibraryMarker" gives "j3.".
     */
    private static final String PACKAGE_PREFIX = LibraryMarker.class.getName().substring(0, LibraryMarker.class.getName().lastIndexOf('.') + 1);

    public static StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace,
                                                       String packagePrefix, int maxDepth) {
        stackTrace = skipInternalFrames(stackTrace, packagePrefix);
        stackTrace = truncate(stackTrace, maxDepth);
        return stackTrace;
    }

    private static StackTraceElement[] truncate(StackTraceElement[] stackTrace, int limit) {
        int length = stackTrace.length;
        // A limit of zero or less means no cap; a new array is returned either way.
        if (limit > 0) {
            length = Math.min(limit, length);
        }
        StackTraceElement[] truncated = new StackTraceElement[length];
        System.arraycopy(stackTrace, 0, truncated, 0, length);
        return truncated;
    }

    private static StackTraceElement[] skipInternalFrames(StackTraceElement[] stackTrace,
                                                          String packagePrefix) {
        int i = 0;
        // The scan runs from the end of the array backwards, so it stops at the highest matching
        // index. For example, with five frames matching at indexes 1 and 2, it stops at 2 and
        // frames 3 and 4 are kept. A null packagePrefix checks only the library's own package.
        for (i = stackTrace.length - 1; i >= 0; i--) {
            String className = stackTrace[i].getClassName();
            if (className.startsWith(PACKAGE_PREFIX) || (packagePrefix != null && className.startsWith(
                    packagePrefix))) {
                break;
            }
        }
        // keep the frames after the last internal one, or all frames if none matched
        i++;
        int length = stackTrace.length - i;
        StackTraceElement[] trimmed = new StackTraceElement[length];
        System.arraycopy(stackTrace, i, trimmed, 0, length);
        return trimmed;
    }
}
