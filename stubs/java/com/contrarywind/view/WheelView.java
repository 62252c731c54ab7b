// Stand-in for Android-PickerView's WheelView (not served by Maven): only the members this app calls.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the centre row is the selected one. Dragging moves the items,
 * a fling runs on with slowing speed, and the wheel settles on the nearest item.
 */
public class WheelView extends View {
    public enum DividerType {
        FILL, WRAP, NONE
    }

    /** Told the index of the item the wheel settled on. */
    public interface OnSelectedListener {
        void onSelected(int index);
    }

    private int visibleItems = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private List<?> items = new ArrayList<>();
    private DividerType dividerType = DividerType.FILL;
    private boolean cyclic;
    private float itemHeight;
    /** Scroll offset in pixels; item i is centred when offset == i * itemHeight. */
    private float offset;
    private float lastY;
    private ValueAnimator animator;
    private OnSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(0xff2a2a2a);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(16 * density);
        outerPaint.setColor(0xffa8a8a8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xffd5d5d5);
        dividerPaint.setStrokeWidth(Math.max(1f, density / 2));
        itemHeight = 40 * density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
    }

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
        offset = 0;
        invalidate();
    }

    public List<?> getItems() {
        return items;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    /** Text size in sp of the centre row; the other rows are drawn a little smaller. */
    public void setTextSize(float size) {
        // Unlike the library, which ignores a size of zero or less, this stub has no check that
        // size is positive.
        float density = getResources().getDisplayMetrics().scaledDensity;
        float current = itemHeight / centerPaint.getTextSize();
        centerPaint.setTextSize(size * density);
        outerPaint.setTextSize(size * density * 8 / 9);
        setItemHeight(centerPaint.getTextSize() * current);
    }

    /** Row height as a multiple of the text size (the library keeps it between 1.0 and 4.0). */
    public void setLineSpacingMultiplier(float multiplier) {
        setItemHeight(centerPaint.getTextSize() * Math.max(1f, Math.min(multiplier, 4f)));
    }

    /** How many rows are shown; an even count shows one more, so the selected row stays centred. */
    public void setItemsVisibleCount(int count) {
        visibleItems = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    private void setItemHeight(float height) {
        int index = getCurrentItem();
        itemHeight = height;
        offset = index * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        if (items.isEmpty()) return 0;
        int index = Math.round(offset / itemHeight);
        return wrap(index);
    }

    public void setCurrentItem(int index) {
        stopAnimation();
        offset = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1)) * itemHeight;
        invalidate();
    }

    private int wrap(int index) {
        int size = items.size();
        if (cyclic) return ((index % size) + size) % size;
        return Math.max(0, Math.min(index, size - 1));
    }

    /** Flings the wheel with a speed in pixels per second (positive moves items down). */
    public void scrollBy(float velocityY) {
        stopAnimation();
        float target = offset - velocityY * 0.3f;
        animateTo(snap(target), 600);
    }

    private float snap(float target) {
        if (items.isEmpty()) return 0;
        if (!cyclic) target = Math.max(0, Math.min(target, (items.size() - 1) * itemHeight));
        return Math.round(target / itemHeight) * itemHeight;
    }

    private void animateTo(float target, long duration) {
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (listener != null && !items.isEmpty()) listener.onSelected(getCurrentItem());
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * visibleItems);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int first = (int) Math.floor(offset / itemHeight) - visibleItems / 2 - 1;
        int last = first + visibleItems + 2;
        for (int i = first; i <= last; i++) {
            if (!cyclic && (i < 0 || i >= items.size())) continue;
            float y = centerY + i * itemHeight - offset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? centerPaint : outerPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(textOf(items.get(wrap(i))), centerX, baseline, paint);
        }
        if (dividerType != DividerType.NONE) {
            float top = centerY - itemHeight / 2;
            float bottom = centerY + itemHeight / 2;
            canvas.drawLine(0, top, getWidth(), top, dividerPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
        }
    }

    /** The text of an item: its getPickerViewText() where it has one, else toString(). */
    static String textOf(Object item) {
        // In this stub any class with a public getPickerViewText() counts, found by reflection;
        // the library asks only items that implement its IPickerViewData interface.
        if (item == null) return "";
        if (item instanceof CharSequence) return item.toString();
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset -= event.getY() - lastY;
                lastY = event.getY();
                if (!cyclic && !items.isEmpty()) {
                    offset = Math.max(-itemHeight, Math.min(offset, items.size() * itemHeight));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateTo(snap(offset), 200);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
