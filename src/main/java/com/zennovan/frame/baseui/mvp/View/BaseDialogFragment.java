/*
 * Dialog fragment base that picks its theme in onCreate and records the dialog window in
 * onCreateDialog. It inflates getLayoutId in onCreateView, then calls initView, initViews,
 * bindData, initData and initImmersionBar in that order from onViewCreated. Subclasses supply the
 * layout and override the hooks they need. When the hooks run, the root view fields are already
 * set.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment that inflates getLayoutId(), themes itself with getDialogStyle() (or
 * getStyleId()) and runs the page set-up hooks once its view exists.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /** The inflated layout (one view under the names the pages use). */
    protected View mRootView;
    protected View rootView;
    protected View followButtonTop;
    /** The dialog's window (one window under the names the pages use). */
    protected Window mWindow;
    protected Window window;
    protected Window dialogWindow;

    protected abstract int getLayoutId();

    /**
     * Theme of the dialog; 0 keeps getStyleId().
     */
    public int getDialogStyle() {
        return 0;
    }

    /**
     * Theme of the dialog when getDialogStyle() gives none; 0 keeps the default theme.
     */
    public int getStyleId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDialogStyle takes precedence over getStyleId. When both are 0, setStyle is never
        // called and the fragment keeps its default style and theme.
        int style = getDialogStyle() != 0 ? getDialogStyle() : getStyleId();
        if (style != 0) {
            // Any chosen theme also removes the dialog's title.
            setStyle(DialogFragment.STYLE_NO_TITLE, style);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // All three window fields point to the same window.
        mWindow = window = dialogWindow = dialog.getWindow();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A zero or negative id means no layout, so the default view creation is used. In that
        // case the root fields are filled in onViewCreated from the view passed there.
        if (layoutId <= 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Inflated with the container for its layout params but not attached, because the fragment
        // manager attaches the returned view.
        mRootView = rootView = followButtonTop = inflater.inflate(layoutId, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRootView == null) {
            mRootView = rootView = followButtonTop = view;
        }
        // The order is fixed: view set-up first, then data, then the immersion bar.
        initView();
        initViews();
        bindData();
        initData();
        initImmersionBar();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void bindData() {
    }

    protected void initData() {
    }

    protected void initImmersionBar() {
    }
}
