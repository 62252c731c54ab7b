// Stand-in for EasyGuide (not served by Maven): only the members this app calls.
package com.yuyh.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yuyh.library.support.HShape;
import com.yuyh.library.support.OnStateChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide over the whole activity: the screen is dimmed except for holes around the highlighted
 * views, and tip views are placed at given positions. Tapping a highlighted view reports it; with
 * dismissAnyWhere any tap ends the guide.
 */
public class EasyGuide {
    private final Activity activity;
    private final List<View> areas;
    private final List<Integer> shapes;
    private final List<View> tips;
    private final List<RelativeLayout.LayoutParams> tipParams;
    private final boolean dismissAnyWhere;
    private final OnStateChangedListener listener;
    private GuideLayer layer;

    private EasyGuide(Builder b) {
        activity = b.activity;
        areas = b.areas;
        shapes = b.shapes;
        tips = b.tips;
        tipParams = b.tipParams;
        dismissAnyWhere = b.dismissAnyWhere;
        listener = b.listener;
    }

    public void show() {
        if (layer != null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new GuideLayer(activity);
        for (int i = 0; i < tips.size(); i++) {
            View tip = tips.get(i);
            if (tip.getParent() instanceof ViewGroup) ((ViewGroup) tip.getParent()).removeView(tip);
            layer.addView(tip, tipParams.get(i));
        }
        decor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onShow();
    }

    public void dismiss() {
        if (layer == null) return;
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) parent.removeView(layer);
        layer.removeAllViews();
        layer = null;
        if (listener != null) listener.onDismiss();
    }

    public boolean isShowing() {
        return layer != null;
    }

    private RectF boundsOf(View view, View layerView) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        layerView.getLocationInWindow(origin);
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    private class GuideLayer extends RelativeLayout {
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dim.setColor(0xB2000000);
            clear.setColor(Color.TRANSPARENT);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            for (int i = 0; i < areas.size(); i++) {
                RectF r = boundsOf(areas.get(i), this);
                int shape = shapes.get(i);
                if (shape == HShape.CIRCLE) {
                    float radius = Math.max(r.width(), r.height()) / 2;
                    canvas.drawCircle(r.centerX(), r.centerY(), radius, clear);
                } else if (shape == HShape.OVAL) {
                    canvas.drawOval(r, clear);
                } else {
                    canvas.drawRect(r, clear);
                }
            }
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
            for (View area : areas) {
                if (boundsOf(area, this).contains(event.getX(), event.getY())) {
                    if (listener != null) listener.onHeightlightViewClick(area);
                    break;
                }
            }
            if (dismissAnyWhere) dismiss();
            return true;
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<View> areas = new ArrayList<>();
        private final List<Integer> shapes = new ArrayList<>();
        private final List<View> tips = new ArrayList<>();
        private final List<RelativeLayout.LayoutParams> tipParams = new ArrayList<>();
        private boolean dismissAnyWhere = true;
        private OnStateChangedListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Cuts a hole of the given {@link HShape} around the view. */
        public Builder addHightArea(View view, int shape) {
            areas.add(view);
            shapes.add(shape);
            return this;
        }

        /** Places a tip view with its top-left corner at (x, y) of the screen. */
        public Builder addView(View view, int x, int y, RelativeLayout.LayoutParams params) {
            params.leftMargin = x;
            params.topMargin = y;
            tips.add(view);
            tipParams.add(params);
            return this;
        }

        public Builder dismissAnyWhere(boolean dismissAnyWhere) {
            this.dismissAnyWhere = dismissAnyWhere;
            return this;
        }

        public Builder performViewAddListener(OnStateChangedListener listener) {
            this.listener = listener;
            return this;
        }

        public EasyGuide build() {
            return new EasyGuide(this);
        }
    }
}
