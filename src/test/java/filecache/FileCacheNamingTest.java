/*
 * Checks that ExtensionFileNameGenerator appends a short extension from the last path segment to
 * CacheUtils.toFileName of the URL, and that the count and size limiters accept values up to and
 * including their limit.
 */
package filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cacheutil.CacheUtils;
import org.junit.Test;

public class FileCacheNamingTest {

    @Test
    public void nameKeepsShortExtensionOnly() {
        ExtensionFileNameGenerator generator = new ExtensionFileNameGenerator();
        String url = "https://cdn.test/video/a.mp4";
        String name = generator.generateName(url);
        assertEquals(CacheUtils.toFileName(url) + ".mp4", name);
        // The base name is 32 characters here, plus 4 for ".mp4".
        assertEquals(32 + 4, name.length());
        // a dot before the last slash, or a too long tail, gives no extension
        assertEquals(CacheUtils.toFileName("a/b.v1/c"), generator.generateName("a/b.v1/c"));
        // The tail after the dot has six characters, so no extension is kept.
        assertEquals(CacheUtils.toFileName("x.tiffxx"), generator.generateName("x.tiffxx"));
    }

    @Test
    public void limitersAcceptUpToTheLimitInclusive() {
        FileCountLimiter count = new FileCountLimiter(3);
        // The count limiter checks the third argument and the size limiter the second; a value
        // equal to the limit is accepted.
        assertTrue(count.accept(null, 0, 3));
        assertFalse(count.accept(null, 0, 4));
        FileSizeLimiter size = new FileSizeLimiter(1024);
        assertTrue(size.accept(null, 1024, 1));
        assertFalse(size.accept(null, 1025, 1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nonPositiveLimitIsRejected() {
        new FileCountLimiter(0);
    }
}
