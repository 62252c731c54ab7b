/*
 * Adds a fragment to a container at most once, using both the fragment's own added state and a tag
 * lookup in the manager to block a repeat add.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a fragment into a container of the page; a fragment that is already added is left alone.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        // A null tag skips the lookup, so then only the fragment's own added state guards against
        // a second add.
        if (manager == null || fragment == null || fragment.isAdded()
                || (tag != null && manager.findFragmentByTag(tag) != null)) {
            return;
        }
        manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        // The default tag is the class's simple name, so a second instance of the same class is
        // refused while the first is still in the manager.
        addFragment(manager, fragment, containerId, fragment == null ? null : fragment.getClass().getSimpleName());
    }
}
