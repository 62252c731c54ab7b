/*
 * Sets the status bar's icon shade and transparency on a window. Once a page draws under the bar,
 * it pushes views down by the bar's height through top padding or top margin. The many public
 * names funnel into a few workers: setLightStatusBar, fitStatusBarPadding, setTopMargin and the
 * two outline helpers. setTransparentStatusBar is what makes content reach under the bar, which is
 * why the padding and margin helpers are needed after it.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look (icon colour, transparency) and keeping views clear of the status bar when a
 * page draws behind it. Offsets are the status bar height plus an extra amount in px.
 */
public class StatusBarUtils {

    // ---- status bar icons and background ----

    /** Dark status bar icons (for light pages) when {@code dark} is true, light icons otherwise. */
    public static void setLightStatusBar(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // Reading the current flags and toggling only the light-bar bit keeps the layout flags set
        // by setTransparentStatusBar in place.
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity != null) {
            setLightStatusBar(activity.getWindow(), dark);
        }
    }

    public static void setStatusBarMode(Window window, boolean dark) {
        setLightStatusBar(window, dark);
    }

    public static void setStatusBarLightMode(Window window, boolean dark) {
        setLightStatusBar(window, dark);
    }

    public static void setStatusBarStyle(Window window, boolean dark) {
        setLightStatusBar(window, dark);
    }

    public static void setStatusBarDarkMode(Window window, boolean dark) {
        setLightStatusBar(window, dark);
    }

    /** A transparent status bar with the page drawn behind it, and the icon colour as above. */
    public static void setTransparentStatusBar(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        // A translucent status flag overrides the colour set below, so it is cleared first;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lays the page out under the status bar, and LAYOUT_STABLE keeps that
        // layout from shifting when system bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Runs last so it reads flags that already include the layout bits and keeps them.
        setLightStatusBar(window, dark);
    }

    // ---- keeping views below the status bar ----

    private static int statusBarHeight(View view) {
        return StatusBarUtils2.getStatusBarHeight(view.getContext());
    }

    /** Top padding = status bar height + extra. */
    public static void fitStatusBarPadding(View view, int extra) {
        if (view != null) {
            // Sets the top padding outright, so repeated calls don't stack: with a 72px bar and
            // extra 16, top padding becomes 88 whatever it was before.
            view.setPadding(view.getPaddingLeft(), statusBarHeight(view) + extra, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** Top margin = status bar height + extra (views inside a layout that takes margins). */
    public static void setTopMargin(View view, int extra) {
        // Views whose layout params are null or don't carry margins are left untouched.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = statusBarHeight(view) + extra;
            // setLayoutParams is called again so that the changed margin triggers a relayout.
            view.setLayoutParams(params);
        }
    }

    public static void fitStatusBar(View view) {
        fitStatusBarPadding(view, 0);
    }

    public static void fitStatusBar(View view, int extra) {
        fitStatusBarPadding(view, extra);
    }

    public static void adjustTopPadding(View view) {
        fitStatusBarPadding(view, 0);
    }

    public static void setTitlePadding(View view, int extra) {
        fitStatusBarPadding(view, extra);
    }

    public static void applyTextStyle(View view, int extra) {
        fitStatusBarPadding(view, extra);
    }

    public static void setPaddingTop(Activity activity, View view) {
        fitStatusBarPadding(view, 0);
    }

    public static void fitStatusBarMargin(View view) {
        setTopMargin(view, 0);
    }

    public static void adjustForStatusBar(View view) {
        setTopMargin(view, 0);
    }

    public static void applyImageStyle(View view) {
        setTopMargin(view, 0);
    }

    public static void setupCloseIcon(View view) {
        setTopMargin(view, 0);
    }

    public static void setStatusBarMargin(View view, int extra) {
        setTopMargin(view, extra);
    }

    public static void setStatusBarOffset(View view, int extra) {
        setTopMargin(view, extra);
    }

    public static void setViewTopOffset(View view, int extra) {
        setTopMargin(view, extra);
    }

    // ---- rounded views ----

    /** Clips the view to a rounded rectangle of the radius (px). */
    public static void applyCornerRadius(View view, int radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Size is read each time the outline is requested, not when the provider is set,
                // so the outline follows the view's current width and height.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipToOutline the outline would only shape the shadow, not clip the drawn
        // content.
        view.setClipToOutline(true);
    }

    /** Clips only the top corners (the bottom ones are pushed below the view). */
    public static void applyTopCorners(View view, int radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Example: a 200px tall view with radius 24 gets a 224px tall rounded rectangle,
                // so the bottom arcs lie below the view and only the top corners are clipped.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight() + radius, radius);
            }
        });
        view.setClipToOutline(true);
    }
}
