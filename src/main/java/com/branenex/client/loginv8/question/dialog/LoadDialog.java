/*
 * Shows and hides one non-cancelable loading overlay through static calls on a FragmentManager,
 * finding it again by a fixed tag, so a show and its hide can come from different places. The
 * other static methods only forward to showLoading and dismissLoading. A null or destroyed manager
 * turns every call into a no-op.
 */
package com.branenex.client.loginv8.question.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.branenex.client.widget.LoadingDialog;

/**
 * Loading overlay kept in a fragment manager under one tag, so a screen shows at most one and
 * any code holding the same manager can take it down again.
 */
public class LoadDialog extends DialogFragment {

    private static final String TAG = "LoadDialog";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses and outside taps don't close it, so it stays until code dismisses it.
        setCancelable(false);
        return new LoadingDialog(requireContext());
    }

    public static void showLoading(@Nullable FragmentManager manager) {
        if (manager == null || manager.isDestroyed() || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        // showNow commits at once instead of queueing, so a second showLoading straight after
        // already finds the tag and returns; it has to run on the main thread before the host
        // saves its state.
        new LoadDialog().showNow(manager, TAG);
    }

    public static void dismissLoading(@Nullable FragmentManager manager) {
        if (manager == null || manager.isDestroyed()) {
            return;
        }
        Fragment shown = manager.findFragmentByTag(TAG);
        // The instanceof test also rejects null. dismissAllowingStateLoss still works after the
        // host has saved its state, where a plain dismiss would throw.
        if (shown instanceof LoadDialog) {
            ((LoadDialog) shown).dismissAllowingStateLoss();
        }
    }

    public static void show(@Nullable FragmentManager manager) {
        showLoading(manager);
    }

    public static void showDialog(@Nullable FragmentManager manager) {
        showLoading(manager);
    }

    public static void hideLoading(@Nullable FragmentManager manager) {
        dismissLoading(manager);
    }

    public static void dismiss(@Nullable FragmentManager manager) {
        dismissLoading(manager);
    }

    public static void hideDialog(@Nullable FragmentManager manager) {
        dismissLoading(manager);
    }
}
