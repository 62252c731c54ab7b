/*
 * Hides the soft keyboard for an activity's window, using the application's input method service
 * and the decor view's window token.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.branenex.client.MyApplication;

public class KeyboardUtil {
    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView does not create a decor view, so nothing happens before the window has
        // one.
        View view = activity.getWindow().peekDecorView();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
