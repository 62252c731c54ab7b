/*
 * Resizes an activity's content view to follow the window's visible area. attach creates an
 * instance that is referenced only by the global-layout listener it registers. The first layout
 * pass records the view's original height, and each pass then sets the layout height to the
 * visible height or back to that original value.
 */
package com.branenex.client.views.living;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class KeyboardAdjuster {
    private int initialHeight;
    private View contentView;
    private boolean firstLayout = true;
    private int lastVisibleHeight;
    private RelativeLayout.LayoutParams contentParams;

    private KeyboardAdjuster(Activity activity) {
        View viewFindViewById = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0).findViewById(2131297299);
        this.contentView = viewFindViewById;
        viewFindViewById.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());
        this.contentParams = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private void onLayoutChanged() {
        if (this.firstLayout) {
            this.initialHeight = this.contentView.getHeight();
            this.firstLayout = false;
        }
        adjustHeight();
    }

    // Shrinks the content to the visible area while the soft keyboard covers more than a quarter of the screen.
    private void adjustHeight() {
        int visibleHeight = getVisibleHeight();
        // Only a changed visible height is handled, since requestLayout triggers another layout
        // pass that would otherwise repeat the work.
        if (visibleHeight != this.lastVisibleHeight) {
            int height = this.contentView.getRootView().getHeight();
            int i = height - visibleHeight;
            // For a 2000 px root, a visible height of 1200 leaves an 800 px gap over the 500 px
            // limit, so the height becomes 1200; a visible height of 1900 leaves 100 and restores
            // the original height.
            if (i > height / 4) {
                this.contentParams.height = height - i;
            } else {
                this.contentParams.height = this.initialHeight;
            }
            this.contentView.requestLayout();
            this.lastVisibleHeight = visibleHeight;
        }
    }
}
