/*
 * Shows a colored bar on a horizontal track to mark a value, with an optional start marker. The
 * constructor inflates one of three layouts by mode and sets up a rounded rectangle drawable.
 * updateBarPosition places the bar at once, while animateBar places the marker at a starting value
 * and slides the bar to a current value. Both turn the value into a fraction of screen width, less
 * an end margin, then color the bar from that fraction and write the result into the bar's
 * margin-start. In modes 1 and 3 the value is scaled between pointStart and pointEnd; otherwise it
 * is divided by ratio.
 */
package com.branenex.client.views.cydetor.preview;

import app.color.GradientColors;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.branenex.client.R;

import app.util.ImageUtils;

public class CydeTorColorfulView extends RelativeLayout {

    private View startMarker;
    private View barView;
    private boolean markerVisible;
    private int mode;
    /**
     * Value range for modes 1 and 3: pointStart maps to fraction 0 and pointEnd to fraction 1, a
     * span of 9.5 by default.
     */
    private float pointStart = 18.5f;
    private float pointEnd = 28f;
    /**
     * Divisor for the other modes, so a value equal to ratio maps to fraction 1.
     */
    private float ratio = 4f;
    private GradientDrawable barDrawable;
    private GradientColors colorMapper;
    /**
     * marginStart is a pixel lower bound for the bar margin in modes 1 and 3. marginEnd is a dp
     * amount taken off the screen width to give the track length when the marker is hidden.
     */
    private int marginStart = 0;
    private int marginEnd = 78;
    /**
     * Set once the first slide ends; after that, animateBar starts no further slide.
     */
    private boolean animationFinished;
    private Context context;

    public CydeTorColorfulView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barDrawable = new GradientDrawable();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        colorMapper = new GradientColors();

        View root;
        // Attribute index 0 sets the mode and index 1 sets whether the start marker shows; with a
        // null array they stay 0 and false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CydeTorColorfulView);
        mode = 0;
        if (typedArray != null) {
            mode = typedArray.getInteger(0, 0);
            markerVisible = typedArray.getBoolean(1, false);
            typedArray.recycle();
        }
        // Mode 1 and mode 2 each inflate their own layout, and every other mode uses the default
        // one; later calls rely on the img_start and host views found in it.
        if (mode == 1) {
            root = LayoutInflater.from(context).inflate(R.layout.layout_colorful_view_weight, this);
        } else if (mode == 2) {
            root = LayoutInflater.from(context).inflate(R.layout.layout_colorful_view_speed, this);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.layout_colorful_view, this);
        }
        startMarker = root.findViewById(R.id.img_start);
        barView = root.findViewById(R.id.host);

        barDrawable.setShape(GradientDrawable.RECTANGLE);
        barDrawable.setCornerRadius(60f);
    }

    /**
     * Returns the pixel margin-start given to the bar. For example, in mode 1 with the default
     * bounds, point 23.25 gives fraction (23.25 - 18.5) / 9.5 = 0.5. The bar then sits at half the
     * screen width less marginEnd dp, minus 9 dp, and never below the marginStart field.
     */
    public int updateBarPosition(float point) {
        // In modes 1 and 3, keep the point inside [pointStart, pointEnd]
        if ((mode == 1 || mode == 3) && point < pointStart) {
            point = pointStart;
        } else if ((mode == 1 || mode == 3) && point > pointEnd) {
            point = pointEnd;
        }

        // This local marginEnd shadows the field: it is 32 dp with the marker shown and the
        // field's value otherwise, and it shortens the usable track width.
        float marginEnd;
        if (markerVisible) {
            startMarker.setVisibility(VISIBLE);
            marginEnd = 32;
            LayoutParams startMarkerParams = (LayoutParams) startMarker.getLayoutParams();
            if (mode == 1) {
                startMarkerParams.setMarginStart(0);
            } else {
                startMarkerParams.setMarginStart(0);
            }
            startMarker.setLayoutParams(startMarkerParams);
        } else {
            marginEnd = this.marginEnd;
            startMarker.setVisibility(GONE);
        }

        float marginStart = 0;
        if (mode == 1 || mode == 3) {
            float ptRange = pointEnd - pointStart;
            float ratio = (point - pointStart) / ptRange;
            int color;
            if (mode == 3) {
                color = colorMapper.sampleColorB(ratio);
            } else {
                color = colorMapper.sampleColorA(ratio);
            }
            barDrawable.setColor(color);
            marginStart = Math.max(this.marginStart, (int)((point - pointStart) / ptRange * (ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, marginEnd))) - ImageUtils.dpToPxWithContext(context, 9));
        } else {
            // The clamp above does not apply here, so point / ratio is used as given.
            int color = colorMapper.sampleColorC(point / this.ratio);
            barDrawable.setColor(color);
            // When the value equals ratio exactly, the bar is pulled back 9 dp, as in modes 1 and
            // 3; otherwise it is pulled back 4.5 dp. For example, point 2 gives fraction 0.5 of
            // the track less 4.5 dp, floored at 0.
            if (this.ratio == point) {
                marginStart = Math.max(0, (int)(point/this.ratio * (ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, marginEnd))) - ImageUtils.dpToPxWithContext(context, 9));
            } else {
                marginStart = Math.max(0, (int)(point/this.ratio * (ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, marginEnd))) - ImageUtils.dpToPxWithContext(context, 4.5f));
            }
        }
        // Each update gives the drawable a 1 dp opaque white border and applies the same drawable
        // instance again as the bar background.
        barDrawable.setStroke(ImageUtils.dpToPxWithContext(context, 1), 0xFFFFFFFF);
        barView.setBackground(barDrawable);
        LayoutParams params = (LayoutParams)barView.getLayoutParams();
        params.setMarginStart((int)marginStart);
        barView.setLayoutParams(params);

        return (int)marginStart;
    }

    /**
     * Places the marker at beginning, colors the bar for current, and slides the bar from the
     * marker's margin (0 when the marker is hidden) to current's margin. Unlike updateBarPosition,
     * it does not clamp either value, and it lays out the marker against a fixed 32 dp end margin.
     */
    public void animateBar(float beginning, float current) {
        float marginStart = 0;
        float marginEnd = 0;

        if (markerVisible) {
            startMarker.setVisibility(VISIBLE);
            LayoutParams startMarkerParams = (LayoutParams) startMarker.getLayoutParams();
            if (mode == 1 || mode == 3) {
                float ptRange = pointEnd - pointStart;
                marginStart = Math.max(0, (int) ((beginning - pointStart) / ptRange * (ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, 32))) - ImageUtils.dpToPxWithContext(context, 9));

                startMarkerParams.setMarginStart((int) marginStart);
            } else {
                marginStart = Math.max(0, (int) (beginning / this.ratio * (ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, 32))) - ImageUtils.dpToPxWithContext(context, 9));

                startMarkerParams.setMarginStart((int) marginStart);
            }

            startMarker.setLayoutParams(startMarkerParams);
            marginEnd = 32;
        } else {
            marginEnd = this.marginEnd;
            marginStart = 0;
            startMarker.setVisibility(GONE);
        }

        int color;
        if (mode == 1 || mode == 3) {
            float ptRange = pointEnd - pointStart;
            float ratio = (current - pointStart) / ptRange;
            if (mode == 3) {
                color = colorMapper.sampleColorB(ratio);
            } else {
                color = colorMapper.sampleColorA(ratio);
            }
            barDrawable.setColor(color);
        } else {
            color = colorMapper.sampleColorC(current/this.ratio);
            barDrawable.setColor(color);
        }
        barDrawable.setStroke(ImageUtils.dpToPxWithContext(context, 1), 0xFFFFFFFF);
        barView.setBackground(barDrawable);

        // The params object is captured here and written in onAnimationEnd, so the final margin is
        // set only after the slide completes.
        final RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) barView.getLayoutParams();
        final float newMarginStart;
        if (mode == 1 || mode == 3) {
            float ptRange = pointEnd - pointStart;
            newMarginStart = Math.max(this.marginStart, (int)((current - pointStart) / ptRange * (ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, marginEnd))) - ImageUtils.dpToPxWithContext(context, 9));
        } else {
            if (this.ratio == current) {
                newMarginStart = Math.max(0, (int) (current / this.ratio * (ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, marginEnd))) - ImageUtils.dpToPxWithContext(context, 9));
            } else {
                newMarginStart = Math.max(0, (int) (current / this.ratio * (ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, marginEnd))) - ImageUtils.dpToPxWithContext(context, 4.5f));
            }
        }
        barView.clearAnimation();
        // Offsets are in pixels, relative to the bar's laid-out position. fillAfter holds the bar
        // at the end offset until the listener clears the animation and applies a real margin.
        TranslateAnimation animation = new TranslateAnimation((int)marginStart, (int)newMarginStart, 0, 0);
        animation.setDuration(1500);
        animation.setFillAfter(true);
        // Once the slide ends, pin the bar at its final margin; the animation only runs once
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                barView.clearAnimation();
                barParams.setMarginStart((int)newMarginStart);
                barView.setLayoutParams(barParams);
                animationFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Once a slide has finished, later calls still move the marker and recolor the bar but
        // start no slide, so the bar keeps its last margin.
        if (!animationFinished) {
            barView.startAnimation(animation);
        }
    }

    /**
     * Getters and setters only read or store fields; new values take effect on the next
     * updateBarPosition or animateBar call.
     */
    public int getMarginEnd() {
        return marginEnd;
    }

    public int getMarginStart() {
        return marginStart;
    }

    public float getPointEnd() {
        return pointEnd;
    }

    public float getPointStart() {
        return pointStart;
    }

    public void setMarginEnd(int marginEnd) {
        this.marginEnd = marginEnd;
    }

    public void setMarginStart(int marginStart) {
        this.marginStart = marginStart;
    }

    public void setPointEnd(float pointEnd) {
        this.pointEnd = pointEnd;
    }

    public void setPointStart(float pointStart) {
        this.pointStart = pointStart;
    }
}
