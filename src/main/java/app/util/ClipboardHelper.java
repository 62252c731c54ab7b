/*
 * Eager singleton around the system ClipboardManager, fetched from the application instance during
 * class initialization, so MyApplication.getInstance must already return a context when
 * getInstance is first called. copyText stores non-empty text as the primary clip. getText4
 * returns the first item of the primary clip as a string and returns "" for every missing,
 * itemless or empty case.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.branenex.client.MyApplication;

public class ClipboardHelper {
    private static final ClipboardHelper instance = new ClipboardHelper();

    public static ClipboardHelper getInstance() {
        return instance;
    }

    private ClipboardManager clipboardManager;

    private ClipboardHelper() {
        clipboardManager = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copyText(String str) {
        // Null or empty input leaves the clipboard untouched.
        if (!TextUtils.isEmpty(str)) {
            clipboardManager.setText(str.trim());
            ClipData data = ClipData.newPlainText(null, str);
            // This clip replaces the value setText stored, so the clipboard ends up holding str as
            // given.
            clipboardManager.setPrimaryClip(data);
        }
    }

    public String getText4() {
        if (clipboardManager != null && clipboardManager.getPrimaryClip() != null) {
            if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                // A null text item is treated as empty, so nothing is returned for it.
                String pasteStr = item.getText() == null ? "" : String.valueOf(item.getText());
                if (!TextUtils.isEmpty(pasteStr)) {
                    return pasteStr;
                }
            }
        }
        return "";
    }
}
