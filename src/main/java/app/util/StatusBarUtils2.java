package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.core.view.ViewCompat;

/**
 * 状态栏相关工具
 */

public class StatusBarUtils2 {
    /**
     * Default opacity of the black mask drawn over the status bar.
     */
    private static float DEFAULT_ALPHA = 0.2f;

    public static int getStatusBarHeight(Context context){
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Set StatusBar Color
     *
     * @param statusBarColor The StatusBar color you want set.
     * @param hideDiv Whether the view behind the StatusBar is shown (true: visible, false: gone)
     */
    private static void setStatusBarView(ViewGroup contentLayout, @ColorInt int statusBarColor,
                                                 boolean hideDiv) {
        addStatusBarView(contentLayout, statusBarColor, hideDiv, false);
    }

    /**
     * Set StatusBar Color
     *
     * @param statusBarColor The StatusBar color you want set.
     * @param hideDiv Whether the view behind the StatusBar is shown (true: visible, false: gone)
     * @param shouldSpaceHeight Whether the view is inserted at the top (index 0) of the layout.
     */
    private static void addStatusBarView(ViewGroup contentLayout, @ColorInt int statusBarColor, boolean hideDiv,
                                         boolean shouldSpaceHeight) {

        // Fixed ids let repeat calls find and reuse the views added earlier instead of stacking
        // new ones.
        final int SPAX_STATUS_BAR_ID = 2131299924;
        View statusBarView = contentLayout.findViewById(SPAX_STATUS_BAR_ID);
        if(statusBarView == null){
            statusBarView = new View(contentLayout.getContext());
            statusBarView.setId(SPAX_STATUS_BAR_ID);
            final ViewGroup.LayoutParams layoutParams = new ViewGroup
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(contentLayout.getContext()));
            if (shouldSpaceHeight) {
                contentLayout.addView(statusBarView, 0, layoutParams);
            } else {
                contentLayout.addView(statusBarView, layoutParams);
            }
        }

        statusBarView.setBackgroundColor(statusBarColor);
        // hideDiv true makes the view visible, despite its name.
        statusBarView.setVisibility(hideDiv ? View.VISIBLE : View.GONE);
    }


    /**
     * 添加头部蒙层
     */
    private static void addMaskView(ViewGroup contentLayout, @FloatRange(from = 0.0,to = 1.0) float alpha ){

        final int SPACE_TOP_MASK_ID = 2131300141;
        View subView = contentLayout.findViewById(SPACE_TOP_MASK_ID);
        if(subView == null){
            subView = new View(contentLayout.getContext());
            subView.setId(SPACE_TOP_MASK_ID);
            final ViewGroup.LayoutParams layoutParams = new ViewGroup
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(contentLayout.getContext()));
            contentLayout.addView(subView, layoutParams);
        }
        // Alpha 0 to 1 maps to 0 to 255 of black; for example 0.2 gives 51.
        subView.setBackgroundColor(Color.argb((int)(alpha * 255),0,0,0));

    }


    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        StatusBarUtils2.setStatusBarColor(activity, color, DEFAULT_ALPHA);
    }

    public static void setStatusBarColor(Activity activity,@ColorInt int color,@FloatRange(from = 0.0,to = 1.0) float alpha){
        applyStatusBar(activity.getWindow(), color, alpha);
    }


    /**
     * 取消状态栏半透明，并把状态栏设为可绘制模式
     * @param window 需要设置的窗口
     */

    private static void goWindowTransparent(Window window){
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The window's own status bar is made transparent so the coloured view placed under it
        // shows through.
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * @param window 需要设置的窗口
     * @param color 状态栏颜色值
     * @param alpha 蒙层透明度
     */
    public static void applyStatusBar(Window window, @ColorInt int color,@FloatRange(from = 0.0,to = 1.0) float alpha) {
        //取消状态栏透明、Flag把状态栏设为可绘制模式、设置statusBar的颜色
        // 取消状态栏透明
        goWindowTransparent(window);
        // The colour and mask views are added to the decor view, not the content view, so they sit
        // in the status bar area above the layout.
        ViewGroup contentView = (ViewGroup) window.getDecorView();
        //获取第一个ContentView
        ViewGroup parentView = window.getDecorView().findViewById(android.R.id.content);
        //获取第一个子元素
        View firstView = parentView.getChildAt(0);
        if (firstView != null) {
            //预留出 StatusBar 高度
            ViewCompat.setFitsSystemWindows(firstView, true);
        }

        // 生成一个状态栏大小的矩形
        StatusBarUtils2.setStatusBarView(contentView, color, true);
        // Added after the colour view, so on a first call the mask is drawn on top of it.
        addMaskView(contentView,alpha);
    }

}
