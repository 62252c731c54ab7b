/*
 * Full-screen panel with minus and plus controls for speed (or resistance level) and slope, acting
 * on the device returned by SpaxBleManager's current-device lookup. Every button press goes
 * through send, which hands the action to the SendTask hook when one is set and otherwise runs it
 * at once, so the hook decides when, or whether, the action runs. After each device call the panel
 * reads the device's current value back into speed or slope and redraws with refresh.
 * capabilityBit, set by showForMode, decides whether the speed or the resistance display is used.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;

import flags.FlagUtils;

/**
 * 全屏速度/坡度（阻力）调节面板：加减按钮经 sendTask（先解锁设备）发给当前设备
 */
public class LivingRoomFullScreenSpeedView extends LinearLayout {

    /**
     * 发送前的处理（如设备解锁），处理完后执行 task
     */
    public interface SendTask {
        void run(Runnable task);
    }

    private final TextView speedText;
    private final TextView slopeText;
    /**
     * When null, send runs device actions directly on the calling thread.
     */
    private SendTask sendTask;
    //速度，单位 0.1km/h（或阻力档位）
    private int speed;
    /**
     * refresh shows this value truncated to an integer.
     */
    private float slope;
    //设备能力位（BluetoothUtils.toCapabilityBit），1 为跑步机
    private int capabilityBit;

    public LivingRoomFullScreenSpeedView(Context context) {
        this(context, null);
    }

    public LivingRoomFullScreenSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TextView speedDown = new TextView(context);
        speedDown.setText("-");
        speedDown.setOnClickListener(v -> decreaseSpeed());
        addView(speedDown);
        speedText = new TextView(context);
        addView(speedText);
        TextView speedUp = new TextView(context);
        speedUp.setText("+");
        speedUp.setOnClickListener(v -> increaseSpeed());
        addView(speedUp);
        TextView slopeDown = new TextView(context);
        slopeDown.setText("-");
        slopeDown.setOnClickListener(v -> decreaseSlope());
        addView(slopeDown);
        slopeText = new TextView(context);
        addView(slopeText);
        TextView slopeUp = new TextView(context);
        slopeUp.setText("+");
        slopeUp.setOnClickListener(v -> increaseSlope());
        addView(slopeUp);
        setVisibility(GONE);
    }

    public void setOnClickSendTask(SendTask sendTask) {
        this.sendTask = sendTask;
    }

    private void send(Runnable task) {
        if (sendTask != null) {
            // The hook receives the task and must run it itself; if it never does, the button
            // press has no effect.
            sendTask.run(task);
        } else {
            task.run();
        }
    }

    private static SPAXDevice device() {
        // Looked up on every action rather than cached, so a device switched after the panel
        // opened is used; it returns null when no device is current.
        return SpaxBleManager.getInstance().getCurrentDevice();
    }

    /**
     * 显示或隐藏面板；显示时读取设备当前值
     */
    public void showForMode(boolean show, int capabilityBit) {
        this.capabilityBit = capabilityBit;
        setVisibility(show ? VISIBLE : GONE);
        // Only a shown panel reads the device, so hiding it keeps speed and slope as they were
        // last read.
        if (show) reloadSettings();
    }

    public void toggle(boolean show, int capabilityBit) {
        showForMode(show, capabilityBit);
    }

    /**
     * 读取当前设备的速度和坡度
     */
    public void reloadSettings() {
        SPAXDevice device = device();
        // Without a device the old values are kept, but the texts are still redrawn.
        if (device != null) {
            speed = device.getCurrentSpeed();
            slope = device.getCurrentSlope();
        }
        refresh();
    }

    public void refresh() {
        if (isResistanceMode()) {
            speedText.setText(String.valueOf(speed));
        } else {
            // Speed is held in tenths, so a stored 65 shows as 6.5, while resistance mode prints
            // the raw integer 65.
            speedText.setText(String.format("%.1f", speed / 10f));
        }
        slopeText.setText(String.valueOf((int) slope));
    }

    /**
     * 跑步机（能力位 1）调速度，其它器械调阻力档位
     */
    private boolean isResistanceMode() {
        // A capabilityBit of 0 or less always counts as speed mode. Positive values use resistance
        // mode unless FlagUtils.hasFlag reports flag 1.
        return capabilityBit > 0 && !FlagUtils.hasFlag(capabilityBit, 1);
    }

    /**
     * 设置目标速度（或阻力档位）并发给设备
     */
    public void setSpeed(int speed) {
        // The local value and text change at once, before the send hook runs. Unlike the plus and
        // minus buttons, this path does not read the device back afterward.
        this.speed = speed;
        refresh();
        send(() -> {
            SPAXDevice device = device();
            if (device != null) device.setSpeed3(speed);
        });
    }

    public void increaseSpeed() {
        send(() -> {
            SPAXDevice device = device();
            if (device != null) {
                device.increaseSpeed();
                // Reading back after the step keeps the shown number equal to what the device
                // reports, not a locally computed step.
                speed = device.getCurrentSpeed();
            }
            refresh();
        });
    }

    public void decreaseSpeed() {
        send(() -> {
            SPAXDevice device = device();
            if (device != null) {
                device.decreaseSpeed();
                speed = device.getCurrentSpeed();
            }
            refresh();
        });
    }

    public void increaseSlope() {
        send(() -> {
            SPAXDevice device = device();
            if (device != null) {
                device.increaseSlope();
                slope = device.getCurrentSlope();
            }
            refresh();
        });
    }

    public void decreaseSlope() {
        send(() -> {
            SPAXDevice device = device();
            if (device != null) {
                device.decreaseSlope();
                slope = device.getCurrentSlope();
            }
            refresh();
        });
    }
}
