/*
 * AppBarLayout behaviour that stops a running fling of the app bar as soon as a new touch goes
 * down. On ACTION_DOWN it reads the inherited scroller field by reflection and aborts its
 * animation, then leaves the interception decision to the parent behaviour.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixBehavior extends AppBarLayout.Behavior {
    public FixBehavior() {
    }

    public FixBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private Object getFieldValue(Object receiver, String name) {
        Object value;
        try {
            // The field is looked up three superclasses above the runtime class; with this class as
            // the receiver that is the grandparent of AppBarLayout.Behavior. The lookup fails to
            // null if the hierarchy differs.
            Field declaredField = receiver.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(name);
            declaredField.setAccessible(true);
            value = declaredField.get(receiver);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN; all other actions pass straight to super.
            case 0:
                Object fieldValue = getFieldValue(this, "scroller");
                // A failed lookup yields null and is only logged, so the touch still reaches
                // super; otherwise the scroller's fling is stopped before super decides on
                // interception.
                if (fieldValue != null && (fieldValue instanceof OverScroller)) {
                    ((OverScroller) fieldValue).abortAnimation();
                }
                break;
        }
        return super.onInterceptTouchEvent(coordinatorLayout, appBarLayout, motionEvent);
    }
}
