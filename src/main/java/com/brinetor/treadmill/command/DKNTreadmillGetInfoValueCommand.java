/*
 * Builds a 3-byte info request for a DKN treadmill, recognises and decodes the reply into a map of
 * incline and speed, and posts the result to a registered callback on the Android main thread. The
 * request ends in the additive checksum from generateChecksum. A reply is accepted when its second
 * byte is 0xbc, and processResponse reads big-endian byte pairs at fixed offsets. The two callback
 * fields are set independently, and runCompletionBlock fires at most one of them.
 */
package com.brinetor.treadmill.command;

import android.os.Handler;
import android.os.Looper;

import com.brinetor.util.DebugLogger;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Get information from DKN Treadmill.
 *
 */
public class DKNTreadmillGetInfoValueCommand {

    DCCommandCompletionBlock mCommandCompletionBlock = null;
    /**
     * When both fields are set, this one takes precedence in runCompletionBlock.
     */
    DCCommandCompletionBlockWithInfo mCompletionBlockWithInfo = null;

    public void setCompletionBlock(DCCommandCompletionBlock block) {
        mCommandCompletionBlock = block;
    }

    public void setCompletionBlockWithInfo(DCCommandCompletionBlockWithInfo block) {
        mCompletionBlockWithInfo = block;
    }



    /**
     * Posts a new Runnable to a Handler on the main Looper, so the callback runs later on the UI
     * thread, not on the caller's thread. With neither callback set, info is dropped.
     */
    void runCompletionBlock(final HashMap<String, Object> info) {
        if (mCompletionBlockWithInfo != null) {

            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    mCompletionBlockWithInfo.completed(info);
                }
            };
            mainHandler.post(myRunnable);


        } else if (mCommandCompletionBlock != null) {

            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    mCommandCompletionBlock.completed();
                }
            };
            mainHandler.post(myRunnable);
        }
    }

    public byte[] getRequestData() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(3);
        byteBuffer.put((byte)0xf0);
        byteBuffer.put((byte)0xac);
        // The checksum is taken while the third slot is still zero, so it is the wrapped sum of
        // the first two bytes: 0xf0 + 0xac = 0x19c, kept as 0x9c.
        byte checksum = generateChecksum(byteBuffer.array());
        byteBuffer.put(checksum);
        return byteBuffer.array();
    }

    public boolean isExpectedResponse(byte[] response) {

        // Needs at least two bytes, and only the second byte is checked.
        return (response[1] == (byte)0xbc);
    }

    public HashMap<String, Object> processResponse(byte[] response) {

        // The view runs from index 2 up to length minus 1, leaving the final byte outside it.
        // Position and limit stay indexes into the whole array.
        ByteBuffer byteBuffer = ByteBuffer.wrap(response, 2, response.length - 3);

        int inclineIntValue = (byteBuffer.get() & 0xFF) * 256 + (byteBuffer.get() & 0xFF);

        float inclinePercentage = 0;
        // A raw 0 gives 0. Values 1 to 1000 map to a negative incline, so 50 gives -5.0; values
        // above 1000 map to a positive one, so 1050 gives 5.0.
        if (inclineIntValue >= 1 && inclineIntValue <= 1000) {
            inclinePercentage = -(inclineIntValue / 10.0f);
        } else if (inclineIntValue > 1000) {
            inclinePercentage = (inclineIntValue - 1000) / 10.0f;
        }

        // This is absolute array index 6, so bytes 4 and 5 are skipped. Speed 0x00 0x64 = 100
        // gives 10.0.
        byteBuffer.position(6);
        int speedIntValue = (byteBuffer.get() & 0xFF) * 256 + (byteBuffer.get() & 0xFF);
        float currentSpeed = speedIntValue / 10.0f;

        HashMap<String, Object> info = new HashMap<>();
        info.put("targetInclinePercentage", inclinePercentage);
        info.put("currentSpeedKmPerHour", currentSpeed);

        DebugLogger.d("times", "-----currentSpeedKmPerHour="+currentSpeed+",--targetInclinePercentage="+inclinePercentage);
        return info;
    }



    /**
     * Adds every byte with wrap-around modulo 256; an empty array yields 0.
     */
    protected byte generateChecksum(byte[] data) {
        byte result = 0x00;
        for (int i = 0; i < data.length; i++) {
            result += data[i];
        }

        return result;
    }

    public byte getExpectedResponseFirstValue() {
        return (byte)0xf0;
    }

    public int getExpectedResponseLength() {
        return 26;
    }

    protected int getRetryCount() {
        return 5;
    }

    protected float getRetryTimeout() {
        return 1.9f;
    }
    public interface DCCommandCompletionBlock {
        public void completed();
    }

    public interface DCCommandCompletionBlockWithInfo {
        public void completed(HashMap<String, Object> infoMap);
    }
}
