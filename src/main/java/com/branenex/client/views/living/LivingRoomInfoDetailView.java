/*
 * Row of equal-width text cells driven from outside. setTime and setScore each update a single
 * cell, and updateData fills the remaining metric cells from a TreadmillDataInfo snapshot. The
 * score cell can be hidden; while it is hidden, setScore leaves its text untouched, and tapping
 * the cell calls DesListener.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.model.TreadmillDataInfo;

import app.util.BluetoothUtils;
import flags.FlagUtils;

/**
 * 运动数据面板：时长、速度（或阻力）、距离、消耗、心率、得分
 */
public class LivingRoomInfoDetailView extends LinearLayout {

    public interface DesListener {
        void onDesClick();
    }

    private final TextView timeText;
    private final TextView speedText;
    private final TextView distanceText;
    private final TextView energyText;
    private final TextView heartRateText;
    private final TextView scoreText;
    private DesListener desListener;
    private boolean haveScoreView = true;

    public LivingRoomInfoDetailView(Context context) {
        this(context, null);
    }

    public LivingRoomInfoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        timeText = addText(context);
        speedText = addText(context);
        distanceText = addText(context);
        energyText = addText(context);
        heartRateText = addText(context);
        scoreText = addText(context);
        scoreText.setOnClickListener(v -> {
            if (desListener != null) desListener.onDesClick();
        });
        // Sets starting values so the cells show 00:00 and -- before any data arrives.
        setTime(0);
        setScore(0);
    }

    private TextView addText(Context context) {
        TextView textView = new TextView(context);
        // Width 0 with weight 1 splits the row evenly among all six cells whatever their text
        // length.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    public void setOnDesListener(DesListener desListener) {
        this.desListener = desListener;
    }

    public void setHaveScoreView(boolean haveScoreView) {
        this.haveScoreView = haveScoreView;
        scoreText.setVisibility(haveScoreView ? VISIBLE : GONE);
    }

    /**
     * @param millis 运动时长（毫秒）
     */
    public void setTime(int millis) {
        int seconds = millis / 1000;
        // Partial seconds are truncated and minutes are not capped at 59: 3,725,000 ms gives 3725
        // s and shows 62:05.
        timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    public void setScore(int score) {
        // A score of 0 or less shows --. While the cell is hidden no text is written, so a score
        // set then is not shown when the cell is made visible again.
        if (haveScoreView) scoreText.setText(score <= 0 ? "--" : String.valueOf(score));
    }

    /**
     * @param courseTypeId 课程（设备）类型，阻力类设备显示档位，跑步机显示速度
     */
    public void updateData(int courseTypeId, TreadmillDataInfo data) {
        // A null snapshot leaves every cell as it was.
        if (data == null) return;
        int bit = BluetoothUtils.toCapabilityBit(courseTypeId);
        if (FlagUtils.hasFlag(bit, 1)) {
            // Speed is in tenths, so 85 shows 8.5km/h.
            speedText.setText(String.format("%.1fkm/h", data.getSpeed() / 10f));
        } else {
            speedText.setText(data.getLevel() + "档");
        }
        // Distance is divided by 1000 and formatted to two places, so 1234 shows 1.23km.
        distanceText.setText(String.format("%.2fkm", data.getDistance() / 1000f));
        energyText.setText(data.getEnergy() + "kcal");
        // A heart rate of zero or less shows -- instead of a number.
        heartRateText.setText(data.getHeartRate() > 0 ? String.valueOf(data.getHeartRate()) : "--");
    }
}
