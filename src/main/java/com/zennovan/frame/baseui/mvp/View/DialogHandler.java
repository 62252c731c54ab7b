/*
 * Dismisses every DialogFragment held by the activity's support fragment manager. Dialogs nested
 * as child fragments are not reached.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Closes the dialogs an activity is showing before the app moves it to another page.
 */
public class DialogHandler {

    public void dismissDialog(Activity activity) {
        // A plain activity has no support fragment manager, and a finishing activity is skipped.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Allowing state loss lets this run even after the activity's state has been saved.
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
