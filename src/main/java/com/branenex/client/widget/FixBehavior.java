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

    private Object getFieldValue(Object obj, String name) {
        Object obj2;
        try {
            // The field is looked up three superclasses above the runtime class; with this class as
            // the receiver that is the grandparent of AppBarLayout.Behavior. The lookup fails to
            // null if the hierarchy differs.
            Field declaredField = obj.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(name);
            declaredField.setAccessible(true);
            obj2 = declaredField.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
            obj2 = null;
        }
        return obj2;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // On ACTION_DOWN a running fling of the app bar is stopped so a new touch takes
            // control immediately instead of fighting the leftover scroll.
            case 0:
                Object fieldValue = getFieldValue(this, "scroller");
                if (fieldValue != null && (fieldValue instanceof OverScroller)) {
                    ((OverScroller) fieldValue).abortAnimation();
                }
                break;
        }
        return super.onInterceptTouchEvent(coordinatorLayout, appBarLayout, motionEvent);
    }
}
