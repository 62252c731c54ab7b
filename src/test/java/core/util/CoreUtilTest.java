package core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CoreUtilTest {

    @Test
    public void checksumsAndUrlSafeBase64() {
        assertEquals(0xCBF43926L, Crc32Utils.crc32("123456789".getBytes()));
        assertEquals(0xCBF43926L, Crc32Utils.crc32Range("xx123456789".getBytes(), 2, 9));
        byte[] data = {(byte) 0xfb, (byte) 0xff, (byte) 0xfe};
        String encoded = Base64Utils.encode(data);
        assertEquals("-__-", encoded);
        assertArrayEquals(data, Base64Utils.decode(encoded));
        assertEquals("a,,c", StringUtils.join(new String[]{"a", null, "c"}, ","));
        assertEquals("ab", StringUtils.filterPrintable("a\u0007b\u00e9"));
    }

    @Test
    public void networkAvailabilityFollowsTheActiveNetwork() {
        assertTrue(NetworkUtils.isNetworkAvailable());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable());
    }
}
