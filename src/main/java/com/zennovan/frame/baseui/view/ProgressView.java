/*
 * Draws a horizontal progress bar with a filled part proportional to progress / max, an unfilled
 * part for the rest, and a blurred round shadow under a rectangular head at the boundary.
 * Constructors read the colors, max and progress from attributes, and initPaints builds the paints
 * and three reusable rects. onDraw picks among three cases: max is zero, the bar is full or empty,
 * or the bar is partly filled. setMax and setProgress store the value and invalidate without
 * clamping it, leaving range handling to onDraw.
 */
package com.zennovan.frame.baseui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.capture.screen.spaxui.R;

public class ProgressView extends View {
    private int max;
    private int progress;
    private int tackUpColor;
    private int unTackUpColor;
    private int headerColor;
    private int headerShaderColor;
    private Paint tackUpPaint;
    private Paint unTackUpPaint;
    private Paint headerPaint;
    private Paint headerShaderPaint;
    private RectF filledRect;
    private RectF unfilledRect;
    private  RectF headerRect;

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        tackUpColor = ta.getColor(R.styleable.ProgressView_tackUpColor, Color.BLUE);
        unTackUpColor = ta.getColor(R.styleable.ProgressView_unTackUpColor, Color.WHITE);
        headerColor = ta.getColor(R.styleable.ProgressView_headerColor, Color.YELLOW);
        headerShaderColor =ta.getColor(R.styleable.ProgressView_headerShaderColor, Color.GRAY);
        max = ta.getInt(R.styleable.ProgressView_max,100);
        progress = ta.getInt(R.styleable.ProgressView_progress,50);
        ta.recycle();
        initPaints();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        tackUpColor = ta.getColor(R.styleable.ProgressView_tackUpColor, Color.BLUE);
        unTackUpColor = ta.getColor(R.styleable.ProgressView_unTackUpColor, Color.YELLOW);
        headerColor = ta.getColor(R.styleable.ProgressView_headerColor, Color.WHITE);
        headerShaderColor =ta.getColor(R.styleable.ProgressView_headerShaderColor, Color.GRAY);
        max = ta.getInt(R.styleable.ProgressView_max,100);
        progress = ta.getInt(R.styleable.ProgressView_progress,50);
        ta.recycle();
        initPaints();
    }

    private void initPaints() {
        tackUpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tackUpPaint.setStyle(Paint.Style.FILL);
        tackUpPaint.setColor(tackUpColor);

        unTackUpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unTackUpPaint.setStyle(Paint.Style.FILL);
        unTackUpPaint.setColor(unTackUpColor);

        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setColor(headerColor);

        // BlurMaskFilter is not applied under hardware acceleration, so the view switches to a
        // software layer for the head shadow to render blurred.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        headerShaderPaint = new Paint();
        headerShaderPaint.setColor(headerShaderColor);
        // A blur radius of 20 px softens the edge of the circle drawn behind the head.
        headerShaderPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));


        filledRect=new RectF() ;
        unfilledRect =new RectF() ;
        headerRect=new RectF();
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

        // With max 0 there is no ratio to compute, so the whole content area is drawn in the
        // unfilled color.
        if (max==0){
            unfilledRect.set(paddingLeft,paddingTop,contWidth+paddingLeft,paddingTop+contHeight);
            canvas.drawRect(unfilledRect,unTackUpPaint);
        }else if (max<=progress||progress==0){

            if (progress>=max){
                filledRect.set(paddingLeft, paddingTop, contWidth+paddingLeft, paddingTop+contHeight);
                canvas.drawRect(filledRect,tackUpPaint);
            }else if (progress<=0){
                unfilledRect.set(paddingLeft,paddingTop,contWidth+paddingLeft,contHeight+paddingTop);
                canvas.drawRect(unfilledRect,unTackUpPaint);
            }

        }else {
            // With contWidth 300, progress 50 and max 100 this gives width 150; the cast truncates
            // any fraction.
            int width= (int) (contWidth*(progress*1.0/max));
            filledRect.set(paddingLeft, paddingTop, width+paddingLeft, paddingTop+contHeight);
            canvas.drawRect(filledRect,tackUpPaint);
            // The unfilled part starts contHeight past the boundary, which leaves room for the
            // right half of the head drawn later.
            unfilledRect.set(width+paddingLeft+contHeight,paddingTop,contWidth+paddingLeft,paddingTop+contHeight);
            canvas.drawRect(unfilledRect,unTackUpPaint);
            // The shadow circle is centered on the boundary with a radius of 1.5 times the bar
            // height, and it is drawn before the head so the head covers its middle.
            canvas.drawCircle(width+paddingLeft,paddingTop+contHeight/2f,contHeight*1.5f,headerShaderPaint);
            // The head is centered on the boundary, as tall as the bar and twice that wide.
            headerRect.set(width+paddingLeft-contHeight,paddingTop,width+paddingLeft+contHeight,paddingTop+contHeight);
            canvas.drawRect(headerRect,headerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModle = MeasureSpec.getMode(widthMeasureSpec);
        int heightModle = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // wrap_content height falls back to a fixed 200 px, while the width always takes the spec
        // size.
        if (widthModle == MeasureSpec.AT_MOST && heightModle == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, 200);
        } else if (widthModle == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (heightModle == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, 200);
        }
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
