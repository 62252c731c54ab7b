/*
 * Fragment base that tracks whether it is both resumed and not hidden. It calls onSupportVisible
 * or onSupportInvisible only when that changes.
 */
package com.zennovan.frame.baseui.mvp.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment base that reports when the page becomes visible or invisible to the user (resumed and
 * not hidden) through onSupportVisible and onSupportInvisible.
 */
public abstract class SupportFragment extends Fragment {
    private boolean supportVisible;

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while hidden reports nothing.
        dispatchVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment that is not resumed does not make it visible; onResume does that
        // later.
        dispatchVisible(!hidden && isResumed());
    }

    private void dispatchVisible(boolean visible) {
        // A repeated value is dropped, so each callback fires once per change.
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /**
     * Whether the fragment handled the back press itself.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void pop() {
        // Does nothing when the fragment is not added, because the parent manager is only
        // available then.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
