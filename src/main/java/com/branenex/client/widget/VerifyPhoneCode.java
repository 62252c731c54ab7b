/*
 * Wraps one numeric EditText capped at CODE_LENGTH characters and reports through
 * afterTextChanged: reaching full length calls onComplete with the text, and reaching empty calls
 * onClear. showLoading, clear and startInput switch the field's enabled state. Locking the field
 * on completion and clearing it for a retry are left to the caller.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Input of the SMS verification code: takes digits until the code is complete and then hands
 * it to the listener; while the code is being checked the input is locked.
 */
public class VerifyPhoneCode extends RelativeLayout {

    /** Digits of a verification code. */
    public static final int CODE_LENGTH = 6;

    public interface OnInputListener {
        void onComplete(String code);

        void onClear();
    }

    private final EditText editText;
    private OnInputListener onInputListener;

    public VerifyPhoneCode(Context context) {
        this(context, null);
    }

    public VerifyPhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops the text from growing past the code length, so the completeness
        // check below can be a plain equality test.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        editText.setLetterSpacing(0.5f);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the text still changes, but nothing is reported.
                if (onInputListener == null) {
                    return;
                }
                // Lengths 1 to 5 report nothing; a full code replaced in one edit by another full
                // code fires onComplete again.
                if (s.length() == CODE_LENGTH) {
                    onInputListener.onComplete(s.toString());
                } else if (s.length() == 0) {
                    onInputListener.onClear();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /** Locks the input while the entered code is checked. */
    public void showLoading() {
        editText.setEnabled(false);
    }

    /** Empties the input and opens it for a new code. */
    public void clear() {
        editText.setEnabled(true);
        // The field is enabled before it is emptied, and the empty text triggers onClear on any
        // listener that is set.
        editText.setText("");
    }

    /** Focuses the input and shows the keyboard. */
    public void startInput() {
        editText.setEnabled(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Forwards focus requests on the layout to the field, so requesting focus on this view
        // puts the cursor in the input.
        return editText.requestFocus(direction, previouslyFocusedRect);
    }
}
