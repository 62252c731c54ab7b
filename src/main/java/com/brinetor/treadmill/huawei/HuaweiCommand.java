/*
 * Static helpers that check integer parameters and pack them into an 8-byte command payload.
 * stringToIntArray turns an unlock code string into one 0 to 15 value per character.
 * isInvalidParasOfUnlockCode caps the count at six, so parseParaOfUnlockCode can place the values
 * after a two-byte data id.
 */
package com.brinetor.treadmill.huawei;

import android.util.Log;

public class HuaweiCommand {
    private static final String TAG = HuaweiCommand.class.getSimpleName();

    /**
     * Returns true for invalid input: null, fewer than two entries, paras[0] outside 0 to 255, or
     * paras[1] outside 0 to 65535. Entries after index 1 are not examined.
     */
    public static boolean isInvalidParasOfExtensionMultiData(int[] paras) {
        if (paras == null) {
            Log.i(TAG, "handleHuaweiExtensionMachineControl, para is null");
            return true;
        }

        if (paras.length < 2) {
            return true;
        }

        if (paras[0] > 0xff || paras[0] < 0) {
            Log.i(TAG, "handleHuaweiExtensionMachineControl, para[0] is invalid");
            return true;
        }

        if (paras[1] > 0xffff || paras[1] < 0) {
            Log.i(TAG, "handleHuaweiExtensionMachineControl, para[1] is invalid");
            return true;
        }

        return false;
    }

    public static int[] stringToIntArray(String unlockCode) {
        int[] unlockCodeInt = new int[unlockCode.length()];
        for (int i = 0; i < unlockCode.length(); i++) {
            unlockCodeInt[i] = charToInt(unlockCode.charAt(i));
        }

        return unlockCodeInt;
    }

    /**
     * Letters a to f in either case map to 10 to 15. An ASCII digit goes through Integer.parseInt,
     * and other characters make it throw NumberFormatException. For example, "1aF" becomes {1, 10,
     * 15}.
     */
    public static int charToInt(char ch) {
        switch (ch) {
            case 'a':
            case 'A':
                return 0x0a;
            case 'b':
            case 'B':
                return 0x0b;
            case 'c':
            case 'C':
                return 0x0c;
            case 'd':
            case 'D':
                return 0x0d;
            case 'e':
            case 'E':
                return 0x0e;
            case 'f':
            case 'F':
                return 0x0f;
            default:
                return Integer.parseInt(String.valueOf(ch));
        }
    }

    public static boolean isInvalidParasOfUnlockCode(int[] paras) {
        // Six is the most that fits, since parseParaOfUnlockCode writes from index 2 of an 8-byte
        // array. An empty array passes.
        if (paras == null || paras.length > 6) {
            Log.i(TAG, "handleHuaweiExtensionMachineControl, para is null");
            return true;
        }
        return false;
    }

    public static byte[] parseParaOfUnlockCode(int[] paras, int dataId) {
        byte[] commandData = new byte[8];
        // The data id is little-endian, and unwritten tail bytes stay zero: dataId 0x0102 with
        // paras {1, 10} gives 02 01 01 0A 00 00 00 00.
        commandData[0] = (byte) (dataId & 0xff);
        commandData[1] = (byte) ((dataId >> 8) & 0xff);

        for (int i = 2; i < (paras.length + 2); i++) {
            commandData[i] = (byte) (paras[i - 2] & 0xff);
        }
        return commandData;
    }
}
