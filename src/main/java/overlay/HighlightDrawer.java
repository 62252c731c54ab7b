/*
 * Forwards the library's highlight-drawn callback to draw, passing the canvas and highlight bounds
 * through unchanged for custom painting.
 */
package overlay;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

public interface HighlightDrawer extends OnHighlightDrewListener {

    void draw(Canvas canvas, RectF rectF);

    @Override
    default void onHighlightDrew(Canvas canvas, RectF rectF) {
        draw(canvas, rectF);
    }
}
