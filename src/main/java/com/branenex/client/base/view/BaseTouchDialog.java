/*
 * Makes a DialogFragment whose parent fragment, if it has one, gets onPause while the dialog is
 * attached and onResume once it is detached. The dialog itself is a TouchDialog built with the
 * fragment's theme. Lifecycle and visibility changes go to Sensors Analytics' FragmentTrackHelper,
 * so the dialog is counted as a fragment page as well.
 */
package com.branenex.client.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public class BaseTouchDialog extends DialogFragment {
    private static final String TAG = BaseTouchDialog.class.getSimpleName();

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // This is null when the dialog was shown from an activity rather than a fragment;
        // otherwise the parent's pause hook is called directly, so the page behind acts as paused.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            fragment.onPause();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This mirrors onAttach: the parent gets onResume once the dialog leaves.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This uses the context saved in onAttach, which runs before the dialog is created.
        return new TouchDialog(context,getTheme());
    }

    public static class TouchDialog extends Dialog {


        public TouchDialog(Context context) {
            super(context);
        }


        public TouchDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public TouchDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }


        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Touches pass through unchanged; subclasses can intercept them here.
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sensors Analytics 统计
        //统计fragment  onHiddenChanged
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        //统计fragment  onResume  操作,当 fragment show 的时候统计
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //统计fragment  onViewCreated  操作
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hint changes are tracked too, for pagers that use hints instead of show and
        // hide.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
