/*
 * Keeps the view passed to setContentView and, each time the dialog starts, configures the bottom
 * sheet behavior of that view's parent. The sheet gets the peek height given to the constructor,
 * cannot be hidden, is set to expanded and has a transparent background. A callback turns each
 * drag back into the expanded state, so the sheet stays at one height. If no content view has been
 * set, onStart leaves the default behavior as it is.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FixHeightBottomSheetDialog extends BottomSheetDialog {
    private View contentView;
    private int peekHeight;

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Kept so setupBottomSheet can reach the sheet container, which is this view's parent.
        this.contentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentView = view;
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int themeResId, int peekHeight) {
        super(context, themeResId);
        this.peekHeight = peekHeight;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start after the superclass has shown the dialog, so the sheet settings are
        // applied again each time it is reopened.
        setupBottomSheet();
    }

    private void setupBottomSheet() {
        if (contentView == null) {
            return;
        }

        // The parent is the sheet container that holds the BottomSheetBehavior; the content view
        // itself has none.
        final View parent = (View) contentView.getParent();

        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        contentView.measure(0, 0);

        behavior.setPeekHeight(peekHeight);
        behavior.setHideable(false);

        // Dragging snaps the sheet back to expanded, keeping the height fixed
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Clears the container's own background so only the content view's background shows.
        parent.setBackgroundColor(Color.TRANSPARENT);
    }
}
