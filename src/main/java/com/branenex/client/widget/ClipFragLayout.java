/*
 * Clips every child's drawing to the area inside its padding; saving and restoring the canvas
 * confines the clip to the children's pass.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that clips what its children draw to its own content area (its bounds less padding),
 * so a child that is larger than the frame or scrolled past its edge never paints outside it.
 */
public class ClipFragLayout extends FrameLayout {

    public ClipFragLayout(Context context) {
        this(context, null);
    }

    public ClipFragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipFragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(true);
        setClipToPadding(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Restoring to this count afterwards removes the clip, so anything drawn after the
        // children is not cut off.
        int save = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
