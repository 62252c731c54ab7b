/*
 * Checks SizeAboveFilter and RejectAllFilter through File.listFiles on a temporary folder.
 */
package filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFiltersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sizeAboveIsStrictAndRejectAllListsNothing() throws Exception {
        File exact = tmp.newFile("exact");
        Files.write(exact.toPath(), new byte[4]);
        File bigger = tmp.newFile("bigger");
        Files.write(bigger.toPath(), new byte[5]);
        // Four bytes equal the limit and are not above it, so only the five-byte file is listed.
        File[] listed = tmp.getRoot().listFiles(new SizeAboveFilter(4));
        assertEquals(1, listed.length);
        assertEquals("bigger", listed[0].getName());
        // Rejecting every file gives an empty array.
        assertArrayEquals(new File[0], tmp.getRoot().listFiles(new RejectAllFilter()));
    }
}
