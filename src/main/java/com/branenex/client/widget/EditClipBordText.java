/*
 * EditText that notifies a listener when the user picks Paste from the text context menu, then
 * lets the normal paste proceed.
 */
package com.branenex.client.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class EditClipBordText extends AppCompatEditText {
    private ClipCallbackListener clipCallback;

    public EditClipBordText(Context context) {
        super(context);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener gets null and runs before super performs the paste, so the field still
        // holds the old text at that point.
        if (id == android.R.id.paste && clipCallback != null) {
            clipCallback.onClipboardPaste(null);
        }
        return super.onTextContextMenuItem(id);
    }

    public void setIClipCallbackListener(ClipCallbackListener clipCallback) {
        this.clipCallback = clipCallback;
    }

    public interface ClipCallbackListener {
        void onClipboardPaste(Object o);
    }

}
