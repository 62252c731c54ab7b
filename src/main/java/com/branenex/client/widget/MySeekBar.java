/*
 * Draws small grey dots on the seek bar track at every multiple of 100 progress. The dot nearest
 * the thumb is left out while the thumb sits within 12 units of it.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.ImageUtils;

public class MySeekBar extends AppCompatSeekBar {
    private Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tickInset = 30;
    private int thumbWidth = 30; // seekbar的小圆点直径
    private int tickRadius = thumbWidth / 2;

    public MySeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTicks();
    }

    public MySeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTicks();
    }

    private void initTicks() {
        tickPaint.setColor(Color.parseColor("#1a000000"));
        tickPaint.setStyle(Paint.Style.FILL);
        // Replaces the default diameter of 30 with 7dp and keeps the dot radius at half of it.
        tickRadius = (thumbWidth = ImageUtils.dpToPx(7.0F)) / 2;
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getProgress();
        int whole = progress / 100;
        // Recomputed on every draw so the dots are inset by half the height less one radius.
        tickInset = getMeasuredHeight() / 2 - tickRadius;
        int startY = getMeasuredHeight() / 2 - tickRadius;
        int endY = getMeasuredHeight() / 2 + tickRadius;

        // The number of 100-unit intervals. A max of 500 gives 5 intervals and 6 dots.
        int t = getMax() / 100;
        float dx = (getMeasuredWidth() - getPaddingStart() - getPaddingEnd() - tickInset * 2 - thumbWidth) / (t * 1.0f);
        for (int i = 0; i < t + 1; i++) {
            // 滑块靠近某个刻度时不画该刻度
            if (progress % 100 < 12 && whole == i) {
                continue;
            } else if (progress % 100 > 88 && (progress - progress % 100 + 100) / 100 == i) {
                continue;
            }
            float offsetX = i * dx + getPaddingStart() + tickInset;
            canvas.drawArc(offsetX, startY, offsetX + tickRadius * 2, endY, 0, 360, true, tickPaint);
        }
    }
}
