/*
 * Draws a fixed-height heart-rate chart. setData runs buildPoints, which turns the samples into a
 * list of evenly stepped points, with heart rate 0 marking a step that has no sample. onDraw
 * recomputes the plot edges and the scales, then draws the Y labels, the dashed time grid with
 * HH:mm labels, the vertical range bars and the gradient-coloured curve, in that order. Axis
 * bounds come from the data's xPosVal and yPosVal lists and the curve colours from its sections.
 * xToScreen and yToScreen depend on leftX, bottomY, xScale and yScale, so they give valid pixels
 * only after onDraw has set those fields.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.branenex.client.models.pojo.SPAXHeartRateData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HeartRateChartView extends View {

    private Paint linePaint;
    private Paint rangePaint;
    private Paint guidePaint;
    private Paint dashedPaint;
    private Paint xLabelPaint;
    private Paint yLabelPaint;

    private Paint pointPaint;

    /**
     * Evenly stepped samples built by buildPoints; a heartRate of 0 marks a gap.
     */
    private List<DataPoint> points = new ArrayList<>();
    /**
     * Axis bounds in data units. buildPoints replaces these defaults once non-empty data arrives.
     */
    private float minHeart = 0;
    private float maxHeart = 100;
    private float minOffset = 0;
    private float maxOffset = 100;

    /**
     * Pixels per offset unit and per heart-rate unit, recomputed at the start of each onDraw.
     */
    private float xScale = 1;
    private float yScale = 1;

    private SPAXHeartRateData heartRateData;
    /**
     * Plot edges in pixels, set in onDraw; the top of the plot is y=0.
     */
    private float leftX, bottomY, rightX, chartHeight;

    /**
     * Epoch milliseconds that the time labels add the offsets to. Set it before drawing.
     */
    private long startTime = 0;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public HeartRateChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartRateChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initPaints() {
        // 范围线（粗线）
        rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangePaint.setColor(Color.parseColor("#2effffff"));
        rangePaint.setStrokeWidth(dpToPx(3));
        rangePaint.setStrokeCap(Paint.Cap.ROUND);

        // 参考线（细实线）
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setColor(Color.parseColor("#ccffffff"));
        guidePaint.setStrokeWidth(1);
        guidePaint.setStyle(Paint.Style.STROKE);

        // 垂直虚线
        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setColor(Color.parseColor("#6F6F6F"));
        dashedPaint.setStrokeWidth(1);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{dpToPx(1), dpToPx(1)}, 0));

        xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xLabelPaint.setColor(Color.parseColor("#ccffffff"));
        xLabelPaint.setTextSize(dpToPx(12));
        xLabelPaint.setTextAlign(Paint.Align.LEFT);

        yLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yLabelPaint.setColor(Color.parseColor("#ccffffff"));
        yLabelPaint.setTextSize(dpToPx(12));
        yLabelPaint.setTextAlign(Paint.Align.RIGHT);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(3));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setPathEffect(new CornerPathEffect(dpToPx(10)));


        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(0);
        pointPaint.setPathEffect(new CornerPathEffect(dpToPx(10)));
    }

    /**
     * Returns early without any samples, leaving the previous points list as it was.
     */
    private void buildPoints() {
        if (heartRateData == null || heartRateData.getData() == null || heartRateData.getData().isEmpty()) {
            return;
        }

        // 更新心率范围
        List<Integer> yPosVal = heartRateData.getYPosVal();
        if (yPosVal != null && yPosVal.size() >= 2) {
            // 以yPosVal的第二个值为下限，最后一个值再加四分之一间隔为上限
            minHeart = yPosVal.get(1);
            // For yPosVal [0, 60, 90, 120, 150], minHeart is 60 and maxHeart is 150 + (150 - 120)
            // / 4 = 157.5. The first entry is skipped, which matches drawYLabels starting at index
            // 1.
            maxHeart = yPosVal.get(yPosVal.size() - 1) + (yPosVal.get(yPosVal.size() - 1) - yPosVal.get(yPosVal.size() - 2)) / 4f;
        } else {
            // 如果没有yPosVal，使用默认值
            minHeart = 0;
            maxHeart = 100;
        }

        // 更新时间范围
        List<Integer> xPosVal = heartRateData.getXPosVal();
        if (xPosVal != null && !xPosVal.isEmpty()) {
            // 使用xPosVal的第一个值作为X轴起点
            minOffset = xPosVal.get(0);
        } else {
            // 如果没有xPosVal，使用默认值
            minOffset = 0;
        }

        // 构建数据点列表，按时间顺序排序
        List<SPAXHeartRateData.Data> dataList = heartRateData.getData();
        if (dataList != null && !dataList.isEmpty()) {
            // 按时间顺序排序
            Collections.sort(dataList, new Comparator<SPAXHeartRateData.Data>() {
                @Override
                public int compare(SPAXHeartRateData.Data o1, SPAXHeartRateData.Data o2) {
                    return Integer.compare(o1.getOffset(), o2.getOffset());
                }
            });
            
            // 默认使用最后一个数据的offset，有xPosVal时使用其最后一个值
            float currentMaxOffset = (float) (dataList.get(dataList.size()-1).getOffset());
            // When xPosVal is present its last entry caps the axis, and samples beyond it are
            // dropped in the bucket walk.
            if (xPosVal!=null && !xPosVal.isEmpty()){
                currentMaxOffset = xPosVal.get(xPosVal.size()-1);
            }
            maxOffset = currentMaxOffset;
        }else{
            maxOffset = 100;
        }

        // 获取最小步长
        int minStep = minOffsetStep(dataList);


        // 确保按照minOffset和maxOffset的range构建points数据
        points.clear();

        float lastXVal = maxOffset;
        if (xPosVal != null && !xPosVal.isEmpty()) {
            lastXVal = xPosVal.get(xPosVal.size() - 1);
        }

        //按照数据中的最小offset，进行连续循环，直到最大offset
        int dataIndex = 0;
        // Walks buckets of width minStep. For minOffset 0, lastXVal 20, step 5 and samples at 0, 5
        // and 15, the points are (0,v), (5,v), (10,0), (15,v), (20,0). A sample before minOffset
        // is consumed by the inner loop but not added, because it is below its bucket's start.
        for (int offset = (int) (minOffset); offset <= lastXVal; offset += minStep) {

            // 查找落在当前步长区间内的数据
            boolean found = false;
            while (dataList != null && dataIndex < dataList.size()
                    && dataList.get(dataIndex).getOffset() < offset + minStep) {
                SPAXHeartRateData.Data data = dataList.get(dataIndex++);
                // A bucket can receive several samples when offsets are not spaced evenly. Each
                // one becomes its own point at its exact offset.
                if (data.getOffset() >= offset && data.getOffset() <= lastXVal) {
                    points.add(new DataPoint(data.getOffset(), data.getValue()));
                    found = true;
                }
            }
            // 创建数据点，没有数据时value为0
            if (!found) {
                DataPoint point = new DataPoint(offset, 0);
                points.add(point);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data nothing is drawn, even if points still holds an earlier list.
        if (heartRateData == null) return;

        // 计算绘图区域
        chartHeight = getHeight();
        float chartWidth = getWidth();

        // Fixed margins leave room for the right-aligned Y labels on the left and the time labels
        // at the bottom.
        float rightMargin = dpToPx(34);

        leftX = dpToPx(28);
        bottomY = chartHeight - dpToPx(29);
        rightX = chartWidth - rightMargin;

        // 计算缩放比例
        float offsetRange = maxOffset - minOffset;
        // A zero or negative span falls back to 1 to avoid dividing by zero. For a 300 px plot
        // width and offsets 0..600, xScale is 0.5 px per unit.
        xScale = (rightX - leftX) / (offsetRange > 0 ? offsetRange : 1);

        float heartRange = maxHeart - minHeart;
        // Maps maxHeart to y=0 and minHeart to bottomY.
        yScale = (bottomY - 0) / (heartRange > 0 ? heartRange : 1);

        // 绘制Y轴标签
        drawYLabels(canvas, 0);

        // 绘制X轴时间标签
        drawTimeLabels(canvas);

        // 绘制范围线
        drawRangeLines(canvas);

        // 绘制心率曲线
        drawHeartRateLine(canvas);
    }

    private void drawRangeLines(Canvas canvas) {
        // Each range line is a vertical bar at its xVal, from its min to its max heart rate, drawn
        // with the wide translucent rangePaint.
        List<SPAXHeartRateData.RangeLine> rangeLines = heartRateData.getRangeLine();
        if (rangeLines == null) return;

        for (SPAXHeartRateData.RangeLine rangeLine : rangeLines) {
            float x = xToScreen(rangeLine.getXVal());
            SPAXHeartRateData.RangeLine.YRange yRange = rangeLine.getYRange();

            if (yRange != null) {
                canvas.drawLine(x, yToScreen(yRange.getMin()),
                        x, yToScreen(yRange.getMax()), rangePaint);
            }
        }
    }

    private void drawHeartRateLine(Canvas canvas) {
        // updateGradient runs here on every draw, so the shader always matches the current scales.
        if (points.isEmpty()) return;

        // 确保渐变是最新的
        updateGradient();

        Path path = new Path();
        boolean pathStarted = false;

        for (int i = 0; i < points.size(); i++) {
            DataPoint point = points.get(i);
            float x = xToScreen(point.offset);

            // A zero point is drawn as a small dot on the minHeart baseline. It also ends the
            // current run, so the next real value starts a new subpath instead of joining across
            // the gap.
            if (point.heartRate == 0) {
                pathStarted = false;
                // 画实心小点
                canvas.drawCircle(x, yToScreen(minHeart), dpToPx(1.5F), pointPaint);
                continue;
            }

            float y = yToScreen(point.heartRate);

            if (!pathStarted) {
                path.moveTo(x, y);
                pathStarted = true;
                //如果是最后一个点或下一次的心跳为0，那么本次只画点
                if ((i + 1) >= points.size() || points.get(i + 1).heartRate == 0) {
                    canvas.drawPoint(x, y, linePaint);
                }
            } else {
                path.lineTo(x, y);
            }

        }

        // All the runs are stroked in one call. CornerPathEffect rounds the joints within each
        // run.
        canvas.drawPath(path, linePaint);
    }


    private void drawTimeLabels(Canvas canvas) {
        List<Integer> xPosValList = heartRateData.getXPosVal();
        // The first and last xPosVal are the chart edges and get no grid line, so at least three
        // entries are needed before anything is drawn.
        if (xPosValList == null || xPosValList.size()<=2) return;


        for (int i=1;i<xPosValList.size()-1;i++) {
            int xPosVal = xPosValList.get(i);
            float x = xToScreen(xPosVal);
            //绘制虚线
            canvas.drawLine(x, 0, x, chartHeight, dashedPaint);

            // 绘制时间到最下面
            // 计算绘制文本的 x 坐标（向右偏移 dpToPx(4)）
            float textX;

            textX = x + dpToPx(4);

            // 计算绘制文本的 y 坐标（略微靠近底部）
            float textY = chartHeight - dpToPx(5);

            // 绘制文本
            long timeOffset = xPosVal * 1000L;
            long prevTimeOffset = startTime + timeOffset;
            String timeLabel = timeFormat.format(new Date(prevTimeOffset));
            canvas.drawText(timeLabel, textX, textY, xLabelPaint);
        }
    }

    private void drawYLabels(Canvas canvas, float topY) {

        List<Integer> yPosVal = heartRateData.getYPosVal();
        // Index 0 is skipped to match minHeart, which buildPoints takes from yPosVal index 1.
        if (yPosVal == null || yPosVal.size() < 2) return;

        float leftPadding = dpToPx(8);
        float labelX = leftX - leftPadding;

        for (int i = 1; i < yPosVal.size(); i ++) {
            int value = yPosVal.get(i);
            float y = yToScreen(value);
            Paint.FontMetrics fm = yLabelPaint.getFontMetrics();
            // Centres the text on y. With ascent -30 and descent 8, the baseline is y + (38 / 2 -
            // 8) = y + 11, so the glyphs span y - 19 to y + 19.
            float baseline = y + ((fm.descent - fm.ascent) / 2 - fm.descent);
            canvas.drawText(String.valueOf(value), labelX, baseline, yLabelPaint);

        }
    }

    /**
     * Returns the smallest positive gap between consecutive sorted offsets. For offsets 0, 10, 15,
     * 30 that is 5. Fewer than two samples, or all offsets equal, fall back to 5.
     */
    private static int minOffsetStep(List<SPAXHeartRateData.Data> dataList) {
        if (dataList == null || dataList.size() < 2) {
            return 5;
        }

        int min = Integer.MAX_VALUE;
        for (int i = 1; i < dataList.size(); i++) {
            int diff = dataList.get(i).getOffset() - dataList.get(i - 1).getOffset();
            if (diff > 0) {
                min = Math.min(min, diff);
            }
        }

        return min == Integer.MAX_VALUE ? 5 : min;
    }

    private float xToScreen(int offset) {
        // With leftX 84, minOffset 0 and xScale 0.5, offset 100 maps to x = 134.
        return leftX + (offset - minOffset) * xScale;
    }

    private float yToScreen(float heart) {
        // 注意我们反转了Y轴，因为心率值高的应该画在上面
        return bottomY - (heart - minHeart) * yScale;
    }

    /**
     * Rebuilds the points and schedules a redraw. Call setStartTime first so that the labels from
     * that redraw use the right base time.
     */
    public void setData(SPAXHeartRateData data) {
        this.heartRateData = data;
        buildPoints();
        invalidate();
    }

    /**
     * Does not invalidate, so the new time shows only on the next draw.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    private void updateGradient() {
        if (heartRateData == null || heartRateData.getSections() == null) return;

        List<SPAXHeartRateData.Section> sections = heartRateData.getSections();
        float startY = yToScreen(maxHeart);
        float endY = yToScreen(minHeart);

        // 准备渐变色和位置
        List<ColorStop> colorStops = new ArrayList<>();

        for (SPAXHeartRateData.Section section : sections) {
            float sectionMaxHeart = section.getMaxHeart();
            // 计算分段最大心率的位置（0.0是顶部，1.0是底部）
            float position = (maxHeart - sectionMaxHeart) / (maxHeart - minHeart);
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            int color = Color.parseColor(section.getColor());
            colorStops.add(new ColorStop(position, color));
        }

        // 按Y坐标从小到大排序（position是0到1，0是顶部，1是底部）
        Collections.sort(colorStops, new Comparator<ColorStop>() {
            @Override
            public int compare(ColorStop o1, ColorStop o2) {
                return Float.compare(o1.position, o2.position);
            }
        });

        int[] colors = new int[colorStops.size()];
        float[] positions = new float[colorStops.size()];
        for (int i = 0; i < colorStops.size(); i++) {
            colors[i] = colorStops.get(i).color;
            positions[i] = colorStops.get(i).position;
        }

        // 至少需要两个颜色停止点
        if (colors.length < 2) {
            if (colors.length == 1) {
                // 如果只有一个颜色，复制它作为两个点
                colors = new int[]{colors[0], colors[0]};
                positions = new float[]{0.0f, 1.0f};
            } else {
                return;
            }
        }


        // 创建线性渐变（从上到下）
        LinearGradient gradient = new LinearGradient(
                0, startY,  // 起点：最大心率值对应的Y坐标（接近0）
                0, endY,   // 终点：最小心率值对应的Y坐标（接近bottomY）
                colors,
                positions,
                Shader.TileMode.CLAMP
        );

        // 设置给线条Paint
        linePaint.setShader(gradient);

        //点的渐变
        pointPaint.setShader(gradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 141dp whatever the spec says; the width is the spec's size.
        int height = (int) dpToPx(141);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    // 辅助类
    private static class DataPoint {
        /**
         * Offset in the same units as xPosVal; a heartRate of 0 means no sample.
         */
        int offset;
        int heartRate;

        DataPoint(int offset, int heartRate) {
            this.offset = offset;
            this.heartRate = heartRate;
        }
    }

    private static class ColorStop {
        /**
         * Fraction from the top of the gradient span, 0 at maxHeart and 1 at minHeart.
         */
        float position;
        int color;

        ColorStop(float position, int color) {
            this.position = position;
            this.color = color;
        }

    }
}
