/*
 * Keeps a clear drawable in the field's end slot only while the field has focus and holds text. A
 * focus listener and a text watcher both call updateClearButton, which swaps the end slot and
 * keeps the other three slots. onTouchEvent treats a finger lifted over that end strip as a tap on
 * the button.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit box with a clear button at its end: the button shows while the box has focus and text,
 * and a tap on it empties the box.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative drawables is the end slot, so a drawable set there in the layout
        // becomes the button; the system clear icon is the fallback.
        clearDrawable = getCompoundDrawablesRelative()[2];
        if (clearDrawable == null) {
            clearDrawable = getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (clearDrawable != null) {
            // setCompoundDrawablesRelative draws a drawable at its own bounds, so bounds must be
            // set here or the button would not show.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // This takes the view's single focus listener; if a caller later sets another one, the
        // button stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Sets the starting state; the new field has no focus, so the button is hidden.
        updateClearButton();
    }

    private void updateClearButton() {
        // Both focus and non-empty text are required, so an empty or unfocused field shows no
        // button.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // Only the finger lift is checked; down and move events go to the normal editing handling.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            int width = getWidth();
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // The hit zone is a strip as wide as the button inside the end padding, which is on
            // the left in right-to-left layouts. Example: width 600, end padding 20 and a 48px
            // button accept x above 532.
            boolean onButton = rtl
                    ? x < getPaddingStart() + end.getBounds().width()
                    : x > width - getPaddingEnd() - end.getBounds().width();
            if (onButton) {
                // Emptying the text fires afterTextChanged, which removes the button again.
                setText("");
                // Consuming the lift keeps it from also moving the cursor or opening the keyboard.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
