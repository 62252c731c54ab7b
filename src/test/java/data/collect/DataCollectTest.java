/*
 * Covers three helpers: a DES cipher with hex output, a map holding several values per key, and an
 * output stream that counts the bytes written to it.
 */
package data.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;

public class DataCollectTest {

    @Test
    public void desCipherRoundTripsThroughHex() throws Exception {
        DesCipher cipher = new DesCipher("secret-key-longer-than-8");
        String hex = cipher.encryptHex("hello device");
        // DES works in 8-byte blocks and each byte is two hex digits, so the length is a multiple
        // of 16; the 12 bytes of text fill two blocks.
        assertEquals(0, hex.length() % 16);
        assertFalse(hex.contains("hello"));
        assertEquals("hello device", cipher.decryptHex(hex));
        // only the first 8 key bytes count
        assertEquals("hello device", new DesCipher("secret-k").decryptHex(hex));
        // Two lowercase digits per byte, with -1 written as ff.
        assertEquals("00ff10", DesCipher.toHex(new byte[]{0, -1, 16}));
    }

    @Test
    public void multiValueMapKeepsValuesPerKeyAndIgnoresNullKeys() {
        LinkedMultiValueMap<String, Integer> map = new LinkedMultiValueMap<>();
        map.add("a", 1);
        map.add("a", 2);
        // The null key is dropped, and replace on an absent key adds it, so the keys come out as
        // "a" then "b" in insertion order.
        map.add(null, 3);
        map.replace("b", 9);
        assertEquals(Arrays.asList(1, 2), map.get("a"));
        assertEquals(Integer.valueOf(2), map.getAt("a", 1));
        // An index past the end of a key's list gives null.
        assertNull(map.getAt("a", 2));
        assertEquals(Arrays.asList("a", "b"), new java.util.ArrayList<>(map.keySet()));
    }

    @Test
    public void countingStreamCountsCopiedBytes() throws Exception {
        CountingOutputStream out = new CountingOutputStream();
        IoUtils.copy(new ByteArrayInputStream(new byte[10000]), out);
        assertEquals(10000, out.getCount());
    }
}
