/*
 * A TextView that can draw a filled black circle centred over its content, for password digits.
 * drawPwd turns the circle on and clearPwd turns it off, and each call redraws the view.
 */
package com.branenex.client.views.pay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PwdTextView extends AppCompatTextView {

    private boolean hasPwd;
    private float radius;

    public PwdTextView(Context context) {
        this(context, null);
    }

    public void clearPwd(){
        hasPwd = false;
        invalidate();
    }

    /**
     * A radius of 0 picks a quarter of the current width using integer division: width 90 gives
     * 22. The width is read at call time, so calling before layout gives 0.
     */
    public void drawPwd(float radius) {
        hasPwd = true;
        if(radius == 0) {
            this.radius = getWidth() / 4;
        } else {
            this.radius = radius;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the circle appears on top of any text.
        if(hasPwd){
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint);
        }
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
