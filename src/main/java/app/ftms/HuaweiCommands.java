/*
 * Static front to HuaweiCommand for unlock codes. Callers check an int array of codes, turn it
 * into payload bytes under a data id, or split a code string into ints. Every method hands
 * straight to HuaweiCommand. isInvalid and isEmpty run the same check as isInvalidUnlockParas, and
 * build and buildCommand both go through encodeParas, so the names differ only in how callers
 * spell them.
 */
package app.ftms;

import com.brinetor.treadmill.huawei.HuaweiCommand;

/**
 * Payloads for the Huawei extension characteristic of FTMS machines (unlock code frame: data id
 * low/high byte, then one byte per code), as HuaweiCommand lays them out.
 */
public final class HuaweiCommands {

    private HuaweiCommands() {
    }

    /** True for null or more than six codes. */
    public static boolean isInvalidUnlockParas(int[] paras) {
        return HuaweiCommand.isInvalidParasOfUnlockCode(paras);
    }

    public static boolean isInvalid(int[] paras) {
        return isInvalidUnlockParas(paras);
    }

    /**
     * Answers exactly what isInvalidUnlockParas answers, through the same HuaweiCommand check.
     */
    public static boolean isEmpty(int[] paras) {
        return isInvalidUnlockParas(paras);
    }

    public static byte[] encodeParas(int[] paras, int dataId) {
        return HuaweiCommand.parseParaOfUnlockCode(paras, dataId);
    }

    public static byte[] build(int[] paras, int dataId) {
        return encodeParas(paras, dataId);
    }

    public static byte[] buildCommand(int[] paras, int dataId) {
        return encodeParas(paras, dataId);
    }

    /** "1A2B" gives {1, 10, 2, 11}. */
    public static int[] unlockParams(String unlockCode) {
        return HuaweiCommand.stringToIntArray(unlockCode);
    }
}
