// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Draws a highlight itself instead of the page cutting out its shape. */
public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
