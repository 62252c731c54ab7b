package overlay;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface HighlightDrawer {

    /**
     * Draws the highlight into the given rectangle on the canvas.
     */
    void draw(Canvas canvas, RectF rectF);
}
