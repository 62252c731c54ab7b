/*
 * Draws a row or column of equal segments as a level indicator, painting some in a filled color
 * and the rest in an unfilled color. Horizontally the filled segments run from the left;
 * vertically they sit at the bottom. Either constructor reads counts, colors, orientation,
 * rounding and the gap between segments from attributes. initPaints then builds the two paints and
 * one reusable RectF per segment, and onDraw refills those rects from the current size and padding
 * on every pass. setFilledCount and setTotalCount change the counts and call invalidate so the
 * next onDraw shows them.
 */
package com.zennovan.frame.baseui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.capture.screen.spaxui.R;

import java.util.ArrayList;
import java.util.List;

public class MediaControlBar extends View {

    private int totalCount;//总数
    private int filledCount;//已填充的数量
    private int filledColor;
    private int unfilledColor;
    private Paint filledPaint;
    private Paint unfilledPaint;
    private boolean isVertical = false;
    private boolean isHaveRound =true;
    /**
     * Gap in pixels kept at the leading edge of each segment; getDimension returns a dp attribute
     * already converted to pixels.
     */
    private float paddingOneSide=5;
    /**
     * One RectF per segment, reused on every draw so onDraw allocates nothing; onDraw indexes it
     * from 0 to totalCount - 1, so it must hold at least totalCount entries.
     */
    private List<RectF> rects = new ArrayList<>();

    public MediaControlBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.MediaControlBar);
        // When no attribute is given, the defaults are 15 segments with 13 of them filled.
        totalCount =ta.getInteger(R.styleable.MediaControlBar_totalCount,15);
        filledCount =ta.getInteger(R.styleable.MediaControlBar_currentCount,13);
        filledColor =ta.getColor(R.styleable.MediaControlBar_filledColor, Color.YELLOW);
        unfilledColor =ta.getColor(R.styleable.MediaControlBar_unfilledColor,Color.WHITE);
        isVertical =ta.getBoolean(R.styleable.MediaControlBar_isVertical,false);
        isHaveRound =ta.getBoolean(R.styleable.MediaControlBar_isHaveRound,true);
        paddingOneSide =ta.getDimension(R.styleable.MediaControlBar_paddingOneSide,5);
        ta.recycle();
        initPaints();
    }

    public MediaControlBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.MediaControlBar);
        totalCount =ta.getInteger(R.styleable.MediaControlBar_totalCount,15);
        filledCount =ta.getInteger(R.styleable.MediaControlBar_currentCount,13);
        filledColor =ta.getColor(R.styleable.MediaControlBar_filledColor, Color.YELLOW);
        unfilledColor =ta.getColor(R.styleable.MediaControlBar_unfilledColor,Color.WHITE);
        isVertical =ta.getBoolean(R.styleable.MediaControlBar_isVertical,false);
        isHaveRound =ta.getBoolean(R.styleable.MediaControlBar_isHaveRound,true);
        paddingOneSide =ta.getDimension(R.styleable.MediaControlBar_paddingOneSide,5);
        ta.recycle();
        initPaints();
    }

    private void initPaints() {
        filledPaint =new Paint();
        filledPaint.setColor(filledColor);
        filledPaint.setStyle(Paint.Style.FILL);
        unfilledPaint =new Paint();
        unfilledPaint.setColor(unfilledColor);
        unfilledPaint.setStyle(Paint.Style.FILL);
        // Sizes the pool to the totalCount read from attributes; later growth happens only in
        // setTotalCount.
        for (int i = 0; i <totalCount; i++) {
            rects.add(new RectF());
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int  paddingLeft=getPaddingLeft();
        int  paddingRight=getPaddingRight();
        int  paddingBottom=getPaddingBottom();
        int  paddingTop=getPaddingTop();
        int  contWidth=getWidth()-paddingLeft-paddingRight;
        int  contHeight=getHeight()-paddingBottom-paddingTop;
        // Number of segments in the unfilled color; the vertical branch uses it to push the filled
        // segments to the bottom.
        int  unFillCount=totalCount-filledCount;
        float radius=0;
        // Corners get a fixed 6 px radius when rounding is on; a radius of 0 draws plain
        // rectangles.
        if (isHaveRound){
            radius=6;
        }
        if (!isVertical){
            // contWidth / totalCount is integer division done before the float conversion, so 100
            // px over 15 segments gives 6 px each and the last 10 px stay empty; totalCount must
            // be positive or the division throws.
            float  filledWidth=contWidth/totalCount;
            for (int i=0;i<filledCount;i++){
                // Segment i spans from i*w + gap to (i+1)*w past paddingLeft; with w = 6 and gap
                // 5, segment 2 covers x 17 to 18, so the gap takes most of each cell.
                rects.get(i).set(paddingLeft+i*filledWidth+paddingOneSide,paddingTop,paddingLeft+(i+1)*filledWidth,paddingTop+contHeight);
                canvas.drawRoundRect(rects.get(i),radius,radius,filledPaint);
            }
            for (int i=filledCount;i<totalCount;i++){
                rects.get(i).set(paddingLeft+i*filledWidth+paddingOneSide,paddingTop,paddingLeft+(i+1)*filledWidth,paddingTop+contHeight);
                canvas.drawRoundRect(rects.get(i),radius,radius,unfilledPaint);
            }
        }else {
            float  filledHeight=contHeight/totalCount;
            // The top unFillCount cells take the unfilled paint and the cells below them take the
            // filled paint; with 15 total and 13 filled, only the top 2 are unfilled.
            for (int i=0;i<unFillCount;i++){
                // Each cell reaches through the right padding to paddingLeft + contWidth +
                // paddingRight, and its gap sits at the top of the cell.
                rects.get(i).set(paddingLeft,paddingTop+i*filledHeight+paddingOneSide,paddingLeft+contWidth+paddingRight,paddingTop+(i+1)*filledHeight);
                canvas.drawRoundRect(rects.get(i),radius,radius,unfilledPaint);
            }

            for (int i=unFillCount;i<totalCount;i++){
                rects.get(i).set(paddingLeft,paddingTop+i*filledHeight+paddingOneSide,paddingLeft+contWidth+paddingRight,paddingTop+(i+1)*filledHeight);
                canvas.drawRoundRect(rects.get(i),radius,radius,filledPaint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModle = MeasureSpec.getMode(widthMeasureSpec);
        int heightModle = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The result of super is replaced only when a dimension is AT_MOST, and then both spec
        // sizes are taken as given, so wrap_content fills the space the parent offers.
        if (widthModle == MeasureSpec.AT_MOST && heightModle == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (widthModle == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (heightModle == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, heightSize);
        }
    }


    /**
     * Callers must keep 0 <= filledCount <= totalCount, because onDraw uses both counts as indexes
     * into rects.
     */
    public void setFilledCount(int filledCount) {
        this.filledCount = filledCount;
        invalidate();
    }

    /**
     * The pool only grows; after shrinking totalCount the extra RectFs stay unused because onDraw
     * stops at totalCount.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        // make sure every segment has a rect to draw into
        while (rects.size() < totalCount) {
            rects.add(new RectF());
        }
        invalidate();
    }
}
