// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.guide.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/** One page of a guide: a dimmed background with highlighted areas and a layout on top. */
public class GuidePage {
    private static final class Area {
        final RectF rect;
        final HighLight.Shape shape;
        final int round;
        final HighlightOptions options;

        Area(RectF rect, HighLight.Shape shape, int round, HighlightOptions options) {
            this.rect = rect;
            this.shape = shape;
            this.round = round;
            this.options = options;
        }
    }

    private final List<Area> areas = new ArrayList<>();
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;
    private int backgroundColor = 0xb2000000;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Highlights {@code rectF} (screen coordinates) in the given shape; {@code round} is the corner radius. */
    public GuidePage addHighLightWithOptions(RectF rectF, HighLight.Shape shape, int round, HighlightOptions options) {
        areas.add(new Area(new RectF(rectF), shape, round, options));
        return this;
    }

    /** The layout shown over the page; a tap on a view with one of {@code id} closes the page. */
    public GuidePage setLayoutRes(int resId, int... id) {
        layoutResId = resId;
        clickToDismissIds = id == null ? new int[0] : id;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }

    /** Dims the canvas and cuts out (or lets the options draw) each highlight, offset by the view's screen position. */
    public void draw(Canvas canvas, int offsetX, int offsetY) {
        canvas.drawColor(backgroundColor);
        Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (Area area : areas) {
            RectF rect = new RectF(area.rect);
            rect.offset(-offsetX, -offsetY);
            if (area.options != null && area.options.onHighlightDrewListener != null) {
                area.options.onHighlightDrewListener.onHighlightDrew(canvas, rect);
                continue;
            }
            switch (area.shape) {
                case CIRCLE:
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, eraser);
                    break;
                case OVAL:
                    canvas.drawOval(rect, eraser);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(rect, area.round, area.round, eraser);
                    break;
                default:
                    canvas.drawRect(rect, eraser);
                    break;
            }
        }
    }
}
