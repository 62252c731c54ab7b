/*
 * Checks the log file name generators against a temporary folder. A name is prefix, day and .log;
 * an index is added once today's file reaches the per-file size; and the oldest files are deleted
 * once the folder's total reaches the cap. In these tests the second constructor value acts as the
 * total cap and the third as the per-file size.
 */
package cache.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LogFileNameGeneratorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final long now = System.currentTimeMillis();
    /**
     * Formatted like the day in the names, so the expected names match whatever day the test runs
     * on.
     */
    private final String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);

    private File write(String name, int bytes) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    @Test
    public void rollsToNextIndexWhenTheFileIsFull() throws Exception {
        CommonFileNameGenerator gen = new CommonFileNameGenerator(tmp.getRoot().getPath(), 1000, 100, new TimeFormatter());
        String first = gen.getFileName(0, now);
        assertEquals("common_" + day + ".log", first);
        write(first, 50);
        assertEquals(first, gen.getFileName(0, now));
        // Files.write replaces the content, so the file now holds exactly 100 bytes, the per-file
        // size, which is enough to roll over to index 1.
        write(first, 100);
        assertEquals("common_" + day + "_1.log", gen.getFileName(0, now));
        // another prefix in the same folder is not counted
        assertEquals("spaxble_" + day + ".log", new AppFileNameGenerator(tmp.getRoot().getPath(), 1000, 100, new TimeFormatter()).getFileName(0, now));
    }

    @Test
    public void deletesOldestFilesWhenTheTotalReachesTheCap() throws Exception {
        File old = write("common_2017-07-28.log", 200);
        // One day older than today's file, so it is the oldest when deletion starts.
        old.setLastModified(now - 86_400_000L);
        CommonFileNameGenerator gen = new CommonFileNameGenerator(tmp.getRoot().getPath(), 250, 1000, new TimeFormatter());
        String current = gen.getFileName(0, now); // a new file for today; total counts the old 200
        assertEquals("common_" + day + ".log", current);
        write(current, 60);
        // Now 200 + 60 = 260 bytes reach the 250 cap, so the older file is removed and today's
        // file is kept.
        assertEquals(current, gen.getFileName(0, now));
        assertFalse(old.exists());
        assertTrue(new File(tmp.getRoot(), current).exists());
    }
}
