/*
 * Activity base that sends the system back press to onBackPressedSupport and adds fragments to the
 * back stack under their class name. The back logic counts entries and treats a single entry as
 * the root, so loadRootFragment should place the first page.
 */
package com.zennovan.frame.baseui.mvp.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Activity base that lets pages handle back presses through onBackPressedSupport: the last
 * fragment on the back stack is popped first, then the activity closes.
 */
public abstract class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        // With two or more entries the top one is popped. With one or none the activity finishes,
        // so the root page is never popped.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Puts the first page of this activity into the container. It is the first back stack entry,
     * so onBackPressedSupport closes the activity rather than popping it.
     */
    public void loadRootFragment(int containerId, Fragment fragment) {
        // The class name serves as both tag and back stack name, so two fragments of one class
        // share a tag.
        String tag = fragment.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        // Returns the first match, in the manager's order, or null when none matches.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }
}
