/*
 * Checks that built treadmill commands end in a byte-sum checksum the verifier accepts, and that
 * changing one data byte makes the check fail.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** F0-framed treadmill commands with a sum checksum over header and data. */
public class PacketVerifierTest {

    @Test
    public void builtCommandCarriesItsChecksum() {
        byte[] command = PacketVerifier.buildCommand(1, 50);
        // This is the sum of every byte before it, kept to one byte: 240+193+2+1+50 = 486, stored
        // as 230.
        byte sum = (byte) (0xF0 + 0xC1 + 2 + 1 + 50);
        assertArrayEquals(new byte[]{(byte) 0xF0, (byte) 0xC1, 2, 1, 50, sum}, command);
        assertTrue(PacketVerifier.isChecksumValid(command));
        assertTrue(PacketVerifier.isChecksumValid(PacketVerifier.buildConfig(2, 9)));
    }

    @Test
    public void corruptedCommandFailsTheCheck() {
        byte[] command = PacketVerifier.buildCommand(1, 50);
        command[4] = 51;
        assertFalse(PacketVerifier.isChecksumValid(command));
    }
}
