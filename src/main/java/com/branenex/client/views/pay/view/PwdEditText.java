/*
 * An EditText that puts a TInputConnection between itself and the keyboard so that a backspace
 * listener can be attached. Each time the keyboard connects, the real connection becomes the
 * wrapper's target.
 */
package com.branenex.client.views.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class PwdEditText extends AppCompatEditText {

    /**
     * One wrapper for the view's lifetime, created in every constructor through init.
     */
    private TInputConnection inputConnection;

    public PwdEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        inputConnection = new TInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Each new connection from the superclass is placed behind the same wrapper, so a listener
        // set earlier stays in effect.
        inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return inputConnection;
    }

    /**
     * The wrapper exists from construction, so this can be called before the keyboard has
     * connected.
     */
    public void setBackSpaceListener(TInputConnection.BackspaceListener listener) {
        inputConnection.setBackspaceListener(listener);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
