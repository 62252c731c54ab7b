/*
 * Converts a requested resistance level into the value sent to the BLE device, reading
 * deviceValue, maxValue, intValue and connection state from the SpaxBleManager singleton on each
 * call. levelStep is deviceValue divided by maxValue, and mapLevel chooses between two formulas by
 * comparing deviceValue with ten steps. applyLevel sends the mapped value, and scaleToLevel maps a
 * tenths-based value and divides the result by ten.
 */
package app.util;

import android.bluetooth.BluetoothGatt;

import com.brinetor.SpaxBleManager;

/**
 * Level 换算逻辑
 * 根据 deviceValue，maxValue，和要转换的 level 计算出要设置给设备的值
 */
public class LevelConverter {


    /**
     * Level 0 returns intValue in both branches. With deviceValue 100 and maxValue 20 the step is
     * 5 and 100 > 50, so level 3.5 gives 35. With deviceValue 40 and maxValue 10 the step is 4,
     * and 40 > 40 fails. Level 3 then gives ceil(3*40/4/10) = 3 times 10 = 30, and level 4 or more
     * gives 40.
     */
    public static int mapLevel(float level) {
        if (SpaxBleManager.getInstance().getDeviceValue() > levelStep() * 10) {
            if (level == 0) {
                return SpaxBleManager.getInstance().getIntValue();
            } else if (level >= SpaxBleManager.getInstance().getDeviceValue()) {
                return SpaxBleManager.getInstance().getDeviceValue();
            } else {
                return (int) (level * 10);
            }
        } else {
            if (level == 0) {
                return SpaxBleManager.getInstance().getIntValue();
            } else if (level >= levelStep()) {
                return SpaxBleManager.getInstance().getDeviceValue();
            } else {
                return (int) Math.ceil(level * SpaxBleManager.getInstance().getDeviceValue() / levelStep() / SpaxBleManager.getInstance().getMaxValue()) * SpaxBleManager.getInstance().getMaxValue();
            }
        }
    }

    /**
     * Example: 35 becomes level 3.5, and the mapped value is divided by ten with integer
     * truncation.
     */
    public static int scaleToLevel(int value) {
        float number = value / 10.0f;
        int newValue = mapLevel(number);
        return newValue / 10;
    }


    public static float levelStep() {
        return SpaxBleManager.getInstance().getDeviceValue() / (SpaxBleManager.getInstance().getMaxValue() * 1.0f);
    }


    /**
     * Level 0 is skipped, and nothing is sent unless the state is STATE_CONNECTED.
     */
    public static void applyLevel(float finalLevel) {
        if (finalLevel == 0) {
            return;
        }
        if (SpaxBleManager.getInstance().getConnectionState() != BluetoothGatt.STATE_CONNECTED) {
            return;
        }
        int finalValue = mapLevel(finalLevel);
        SpaxBleManager.getInstance().setResistanceLevel(finalValue);
    }
}
