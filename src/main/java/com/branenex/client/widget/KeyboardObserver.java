/*
 * Detects keyboard show and hide by checking the window's visible display height after each global
 * layout of the decor view. The first layout stores that height as a baseline. A later change of
 * more than 200 pixels reports the difference to the listener and becomes the new baseline.
 * Smaller changes are ignored and leave the baseline unchanged.
 */
package com.branenex.client.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听键盘的弹出和收起
 */
public class KeyboardObserver {

    private int previousHeight = 0;

    private View decorView;

    private PositionListener listener;

    public KeyboardObserver(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int frameHeight = rect.height();

                if (previousHeight == 0){
                    previousHeight = frameHeight;
                    return;
                }

                if (previousHeight == frameHeight){
                    //并没有变化
                    return;
                }

                //判断是弹出还是收起
                if (previousHeight - frameHeight > 200){
                    // 变小
                    if (listener != null){
                        // A shrink from 1800 to 1100 passes 700 here.
                        listener.onPositionSelected(previousHeight - frameHeight);
                    }
                    previousHeight = frameHeight;
                }
                else if (frameHeight - previousHeight > 200){
                    // 变大
                    if (listener != null){
                        // Growth back from 1100 to 1800 passes 700 here.
                        listener.onPositionChanged(frameHeight - previousHeight);
                    }
                    previousHeight = frameHeight;
                }
            }
        });
    }

    public void setListener(PositionListener listener){
        this.listener = listener;
    }

}
