/*
 * PwdEditText wraps its input connection in this one and registers a listener. On each backspace
 * path the listener is asked first. The call goes on to the wrapped connection only when the
 * listener declines or none is set.
 */
package com.branenex.client.views.pay.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Input connection of {@link PwdEditText}: passes everything to the editor's own connection and
 * tells a listener about backspace, which soft keyboards send either as a key event or as a
 * one-character delete.
 */
public class TInputConnection extends InputConnectionWrapper {

    public interface BackspaceListener {
        /**
         * @return true when the backspace was handled and must not reach the editor.
         */
        boolean onBackspace();
    }

    private BackspaceListener backspaceListener;

    public TInputConnection(InputConnection target, boolean mutable) {
        // mutable is handed unchanged to the platform wrapper.
        super(target, mutable);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener) {
        this.backspaceListener = backspaceListener;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only the key-down is offered, so one press counts once; the matching key-up always goes
        // through to the editor.
        if (backspaceListener != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN && backspaceListener.onBackspace()) {
            return true;
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Only a delete of exactly one character before the cursor, with none after it, counts as
        // backspace. Longer deletes and forward deletes always go through.
        if (backspaceListener != null && beforeLength == 1 && afterLength == 0 && backspaceListener.onBackspace()) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
