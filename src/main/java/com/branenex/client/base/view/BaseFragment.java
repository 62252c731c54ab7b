/*
 * hostContext is non-null only between onAttach() and onDetach(), so code that uses it after
 * detach sees null. onBackPressed() returns false by default, so the host handles the press.
 */
package com.branenex.client.base.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Plain fragment base: keeps the host context while attached and lets the host ask the page to
 * handle a back press first.
 */
public class BaseFragment extends Fragment {
    protected Context hostContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostContext = null;
    }

    /**
     * Whether the page consumed the back press; the host handles it otherwise.
     */
    public boolean onBackPressed() {
        // A subclass returns true to keep the host from handling the press.
        return false;
    }
}
