/*
 * Builds a four-byte console reboot request and checks replies to it. The request is 0xF0, 0xA8,
 * 0x01 and a checksum; a reply is expected to start with 0xF0 and be 4 bytes long.
 */
package com.brinetor.treadmill.command;

import com.brinetor.util.CommonUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class DKNRebootConsoleCommand
{
    protected byte[] getRequestData()
    {
        final int LENGTH_DATA = 4;
        ByteBuffer outputByteBuffer = ByteBuffer.allocate(LENGTH_DATA);

        outputByteBuffer.put((byte) 0xf0);
        outputByteBuffer.put((byte) 0xa8);
        outputByteBuffer.put((byte) 0x01);

        //Checksum byte
        byte generatedChecksumByte = CommonUtils.generateChecksum(outputByteBuffer.array());
        outputByteBuffer.put(generatedChecksumByte);

        return outputByteBuffer.array();
    }

    protected boolean isExpectedResponse(byte[] responseBytes)
    {
        // Requires 0xB8 as the second byte and a last byte equal to the checksum of all the bytes
        // before it.
        return (responseBytes[1] == ((byte) 0xb8)) &&
                (CommonUtils.generateChecksum(Arrays.copyOf(responseBytes, responseBytes.length - 1))
                        == responseBytes[responseBytes.length - 1]);
    }

    protected byte getExpectedResponseFirstValue()
    {
        return ((byte) 0xf0);
    }

    protected int getExpectedResponseLength()
    {
        return 4;
    }
}
