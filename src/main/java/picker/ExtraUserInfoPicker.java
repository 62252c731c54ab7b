/*
 * Dialog whose content is a white FrameLayout that callers fill through getContent, and whose
 * window is resized into a bottom sheet every time show runs. heightPercent is read on each show,
 * so the height follows the current screen height rather than the one at construction.
 */
package picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Bottom picker sheet of the new-user profile screen, opened in the given dialog theme; it takes
 * heightPercent percent of the screen height and closes on a tap outside.
 */
public class ExtraUserInfoPicker extends Dialog {

    private final float heightPercent;
    private final FrameLayout content;

    public ExtraUserInfoPicker(Context context, int themeResId, float heightPercent) {
        super(context, themeResId);
        this.heightPercent = heightPercent;
        // The container exists from construction, so getContent can be filled before the first
        // show.
        content = new FrameLayout(context);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    public FrameLayout getContent() {
        return content;
    }

    @Override
    public void show() {
        // Sizing runs after super.show() on every call, so it picks up the screen height of the
        // moment, e.g. after rotation.
        super.show();
        Window window = getWindow();
        if (window != null) {
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            window.setGravity(Gravity.BOTTOM);
            // heightPercent is a percentage, not a fraction: 60 on a 2000-pixel screen gives 1200
            // pixels, and the cast drops any fractional pixel.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (screenHeight * heightPercent / 100f));
        }
    }
}
