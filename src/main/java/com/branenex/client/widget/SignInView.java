/*
 * Draws a horizontal progress track of achievement steps: a filled bar, a highlighted stretch
 * reaching the current step, and one status icon per step. Tapping a completed-step icon opens a
 * popup. onSizeChanged derives every size from the view's height, onLayout places one dot per
 * step, and onDraw paints track, highlight, then icons. setSteps supplies the data and requests a
 * layout so the dots follow the newest list. Icon hit boxes are gathered while drawing and tested
 * on touch-up, only when the source tag is 2.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.util.EmptyUtils;
import app.util.ImageUtils;

import com.branenex.client.R;
import com.branenex.client.models.pojo.TrainDetailsData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SignInView extends View {
    private int primaryColor;
    private int secondaryColor;
    private int lineColor;
    private int viewWidth;
    private int viewHeight;
    /**
     * Half of one sixth of the view height, set in onSizeChanged; it spaces the dots and sizes the
     * track.
     */
    private int markerRadius;
    private int markerInset;
    private int trackY;
    private int horizontalPadding;
    private int labelY;
    /**
     * Index into steps and segmentRects whose stretch of track is highlighted.
     */
    private int currentIndex;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint highlightPaint;
    private RectF trackRect;
    private Bitmap iconBitmap;
    private List<TrainDetailsData.AchievementStepsBean> steps;
    private List<Point> dotPoints;
    private List<RectF> segmentRects;
    /**
     * Hit boxes of status-3 icons, appended on every draw, so entries repeat until checkTouchHit
     * removes duplicates.
     */
    private List<Rect> hitRects;
    private Rect srcRect, dstRect;
    /**
     * Only the value 2 makes an icon tap show the popup.
     */
    private int sourceTag = 0;
    private PopupWindow popupWindow;

    public SignInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Relies on sizes from onSizeChanged, which runs before onLayout. With fewer than two steps it
     * returns before clearing, so older dots stay. Example: width 1000, padding 30, radius 20 and
     * 5 steps give segmentWidth (1000-60-200)/4 = 185. Dot 1 lands at 30+185+40+20 = 275 and dot 4
     * at 950, which is width minus padding minus radius.
     */
    private void layoutDots() {
        if (EmptyUtils.isEmptyList(steps)) return;

        int segmentCount = steps.size() - 1;

        if (segmentCount == 0) return;

        dotPoints.clear();
        segmentRects.clear();

        int segmentWidth = (viewWidth - (horizontalPadding * 2) - markerRadius * 2 * steps.size()) / segmentCount;
        //圆间距 = segmentWidth
        for (int i = 0; i < steps.size(); i++) {
            final Point dot = new Point(
                    horizontalPadding + // start x
                            segmentWidth * i + // segment x
                            i * markerRadius * 2 + markerRadius // dot x
                    , trackY);

            Path pathRect = new Path();
            pathRect.moveTo(dot.x - markerRadius / 2, dot.y);
            pathRect.lineTo(dot.x, dot.y + markerRadius / 2);
            pathRect.lineTo(dot.x + markerRadius / 2, (dot.y) - markerRadius + markerRadius / 2);

            // Shares the track's left edge, top and bottom but stops at this dot's x, so entry i
            // covers the track from its start through dot i.
            RectF segmentRect = new RectF(
                    markerRadius + horizontalPadding,
                    viewHeight * 0.60f - markerRadius - markerInset,
                    dot.x,
                    viewHeight * 0.60f - markerRadius + 6
            );
            dotPoints.add(dot);
            segmentRects.add(segmentRect);
        }
    }

    /**
     * Round caps and joins plus antialiasing smooth the drawn shapes.
     */
    private Paint createPaint(int color, int textSize, Paint.Style style, int stroke) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(stroke);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    private void drawTrack(Canvas canvas) {
        canvas.drawRect(trackRect, fillPaint);
    }

    /**
     * Chooses a bitmap per step by involvement status 0 to 3 and draws it centred on that step's
     * dot.
     */
    private void drawIcons(Canvas canvas) {
        if (dotPoints != null && dotPoints.size() > 0)
            for (int i = 0; i < dotPoints.size(); i++) {
                if (i >= steps.size()) return;
                if (steps.get(i).getInvolvement_status() == 0) {

                    iconBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.unified_exercise_unselected)).getBitmap();
                } else if (steps.get(i).getInvolvement_status() == 1) {
                    iconBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.unified_exercise_selected)).getBitmap();
                } else if(steps.get(i).getInvolvement_status() == 2){
                    iconBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.training_cornerstone_record)).getBitmap();

                }else if(steps.get(i).getInvolvement_status() == 3) {
                    iconBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.training_cornerstone_complete)).getBitmap();
                    // Only completed steps get a hit box, the icon's bounds centred on its dot.
                    // Equal Rects are deduplicated later.
                    Rect hitRect = new Rect(
                            dotPoints.get(i).x - iconBitmap.getWidth() / 2,
                            dotPoints.get(i).y - iconBitmap.getHeight() / 2,
                            dotPoints.get(i).x + iconBitmap.getWidth() / 2,
                            dotPoints.get(i).y + iconBitmap.getHeight() / 2
                    );
                    hitRects.add(hitRect);
                }
                if (iconBitmap == null) continue;
                // The bitmap is drawn at its own pixel size, centred on the dot.
                srcRect = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
                dstRect = new Rect(
                        dotPoints.get(i).x - iconBitmap.getWidth() / 2,
                        dotPoints.get(i).y - iconBitmap.getHeight() / 2,
                        dotPoints.get(i).x + iconBitmap.getWidth() / 2,
                        dotPoints.get(i).y + iconBitmap.getHeight() / 2);
                canvas.drawBitmap(iconBitmap, srcRect, dstRect, fillPaint);
            }
    }

    /**
     * Draws nothing without steps, with an index outside them, or before layout has built
     * segments. For example, currentIndex 2 fills from the track start to dot 2.
     */
    private void drawHighlight(Canvas canvas) {
        if (isIndexOutOfRange()) return;
        if (EmptyUtils.isEmptyList(segmentRects)) return;

        if (currentIndex < segmentRects.size()) {
            RectF segment = segmentRects.get(currentIndex);
            canvas.drawRect(segment, highlightPaint);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        // Values come from the layout attributes, the defStyleAttr theme attribute, then
        // CornerstoneStyle. Only attributes that have a value are visited, so a missing one leaves
        // its color field at 0, which is fully transparent.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SignInView,
                defStyleAttr, R.style.CornerstoneStyle
        );

        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    primaryColor = a.getColor(attr, getResources().getColor(R.color.base_background));
                    break;
                case 1:
                    lineColor = a.getColor(attr, Color.BLACK);
                    break;
                case 2:
                    secondaryColor = a.getColor(attr, Color.BLACK);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Must run after readAttributes, since each paint copies its color when created. primaryColor
     * fills the track and draws bitmaps, and secondaryColor fills the highlight.
     */
    private void initPaints() {
        dotPoints = new ArrayList<>();
        segmentRects = new ArrayList<>();
        hitRects = new ArrayList<>();
        popupWindow = new PopupWindow();

        fillPaint = createPaint(primaryColor, 0, Paint.Style.FILL, 0);
        highlightPaint = createPaint(secondaryColor, 0, Paint.Style.FILL, 0);
        strokePaint = createPaint(lineColor, 0, Paint.Style.STROKE, 3);
    }

    /**
     * True when there are no steps or currentIndex is outside 0 to size minus 1.
     */
    private boolean isIndexOutOfRange() {
        if (EmptyUtils.isEmptyList(steps)) return true;
        return currentIndex < 0 || currentIndex >= steps.size();
    }

    private void checkTouchHit(float x, float y) {
        if (EmptyUtils.isEmptyList(hitRects)) return;
        // A LinkedHashSet drops the repeated boxes that each draw adds while keeping first-seen
        // order.
        Set<Rect> set = new LinkedHashSet<>();
        set.addAll(hitRects);
        hitRects.clear();
        hitRects.addAll(set);
        for (int i = 0; i < hitRects.size(); i++) {
            // Edges count as inside. The first box containing the touch opens the popup at the
            // touch x and stops the search.
            if (x >= hitRects.get(i).left && x <= hitRects.get(i).right
                    && y >= hitRects.get(i).top && y <= hitRects.get(i).bottom) {
                showPopup(x);
                return;
            }
        }
    }

    public int getSourceTag() {
        return sourceTag;
    }

    /**
     * An empty or null list is ignored and the old steps and index are kept. A different old list
     * is cleared before it is replaced, which also empties a list the caller may share.
     */
    public void setSteps(List<TrainDetailsData.AchievementStepsBean> steps, int currentIndex) {
        if (!EmptyUtils.isEmptyList(steps)) {
            if (!EmptyUtils.isEmptyList(this.steps) && this.steps != steps) this.steps.clear();
            this.steps = steps;
            this.currentIndex = currentIndex;
        }
        // Runs even when the list was ignored; the layout pass it triggers calls layoutDots again.
        requestLayout();
    }

    /**
     * Reuses one PopupWindow but inflates fresh content each time, fixing its size from dimension
     * resources.
     */
    public void showPopup(float centerX) {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_signin_details, null);

        popupWindow.setWidth((int) getResources().getDimension(R.dimen.align_parent_left_width));

        popupWindow.setHeight((int) getResources().getDimension(R.dimen.item_textsize30));

        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);

        int xOff, yOff;
        // Compares the touch x, which is local to this view, with half the screen width, then
        // picks a triangle background and horizontal offset for each half.
        if (centerX >= ImageUtils.getScreenWidthWithContext(getContext()) / 2) {
            contentView.setBackground(getContext().getResources().getDrawable(R.drawable.popup_trianglebottomleft));
            xOff = (int) (centerX - getResources().getDimension(R.dimen.item_height22));
            yOff = (int) getResources().getDimension(R.dimen.item_margin15);
        } else {
            contentView.setBackground(getContext().getResources().getDrawable(R.drawable.popup_trianglebottomright));
            xOff = (int) (centerX - getResources().getDimension(R.dimen.item_textsize40));
            yOff = (int) getResources().getDimension(R.dimen.item_margin15);
        }

        // The chosen offsets are subtracted from the position computed by ImageUtils and passed
        // with top-right gravity.
        int[] location = ImageUtils.computePopupPosition(this, contentView);
        location[0] = location[0] - xOff;
        location[1] = location[1] - yOff;
        popupWindow.showAtLocation(this, Gravity.TOP | Gravity.RIGHT, location[0], location[1]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the highlight covers the track and the icons sit on top of both.
        super.onDraw(canvas);
        drawTrack(canvas);
        drawHighlight(canvas);
        drawIcons(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutDots();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode tested is the height spec's. When height is wrap_content or unspecified it
        // becomes exactly 85dp, while width passes through unchanged.
        int defWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85f, getResources().getDisplayMetrics());
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
        int baseLineTo = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, getResources().getDisplayMetrics());
        viewWidth = w;
        viewHeight = h;
        // Example at height 240: markerRadius 20 and markerInset 5. The track spans y 119 to 130,
        // since 144 is 60% of the height, and trackY is 119 plus 5/2 truncated, so 121.
        markerRadius = (int) (viewHeight * (1f / 6f) / 2f);
        markerInset = (int) (markerRadius * 0.25f);
        trackRect = new RectF(
                markerRadius + horizontalPadding,
                viewHeight * 0.60f - markerRadius - markerInset,
                viewWidth - markerRadius - horizontalPadding,
                viewHeight * 0.60f - markerRadius + 6
        );
        trackY = (int) (trackRect.top + markerInset / 2);
        labelY = (int) (viewHeight * 0.60f) + markerRadius + baseLineTo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Returns true for every event so the view receives the whole gesture. Any move dismisses
        // the popup, and a hit test runs only on release when sourceTag is 2.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (sourceTag == 2) {
                    checkTouchHit(x, y);
                }
                break;
        }
        return true;
    }

    /**
     * Triggers no redraw; it only decides whether the next touch-up is hit-tested.
     */
    public void setSourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }
}
