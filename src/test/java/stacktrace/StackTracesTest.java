/*
 * Checks StackTraces.filterStackTrace. It keeps the frames after the last one whose class is in
 * the j3 package or starts with the given prefix, then cuts the result to the limit.
 */
package stacktrace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StackTracesTest {

    private static StackTraceElement frame(String cls) {
        return new StackTraceElement(cls, "m", "F.java", 1);
    }

    @Test
    public void keepsFramesAfterTheLastInternalOneThenTruncates() {
        StackTraceElement[] trace = {
                frame("j3.Logger"), frame("app.A"), frame("my.log.Wrapper"), frame("app.B"), frame("app.C"), frame("app.D")};
        StackTraceElement[] out = StackTraces.filterStackTrace(trace, "my.log.", 2);
        // The last internal frame is my.log.Wrapper, which leaves B, C and D; limit 2 keeps B and
        // C.
        assertArrayEquals(new StackTraceElement[]{trace[3], trace[4]}, out);
        // no prefix given: only the library's own package counts; limit 0 keeps all
        assertEquals(5, StackTraces.filterStackTrace(trace, null, 0).length);
        // "j3x" is a sibling package, not the library's
        assertEquals(2, StackTraces.filterStackTrace(new StackTraceElement[]{frame("j3x.A"), frame("app.B")}, null, 0).length);
    }
}
