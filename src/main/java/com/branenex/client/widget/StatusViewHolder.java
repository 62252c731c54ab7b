/*
 * Switches a list container among content, empty and loading states by toggling the visibility of
 * children found under one root view. Each show method makes exactly one of the three visible and
 * also shows the root. hide only hides the root and leaves the children as they were.
 */
package com.branenex.client.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.branenex.client.R;

public class StatusViewHolder {
    private View rootView;
    private View contentView;
    private View emptyView;
    private ProgressBar loadingView;
    private Button retryButton;
    private RelativeLayout retryLayout;

    public StatusViewHolder(View root) {
        rootView = root;

        contentView = root.findViewById(R.id.list_content);
        emptyView = rootView.findViewById(R.id.list_empty);
        loadingView = rootView.findViewById(R.id.list_loading);
        retryButton = rootView.findViewById(R.id.list_retry_button);
        retryLayout = rootView.findViewById(R.id.list_retry);
    }

    public void setRetryLayoutListener(View.OnClickListener listener) {
        // The retry layout and its button take separate listeners; a tap on the clickable button
        // goes to the button's own listener.
        retryLayout.setOnClickListener(listener);
    }

    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Only the empty state hides the retry button; showContent and showLoading leave it and
        // the retry layout untouched.
        retryButton.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void setRetryText(String text) {
        retryButton.setText(text);
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setRetryLayoutVisibility(int visibility, String title) {
        // Takes a View visibility constant such as View.GONE.
        retryLayout.setVisibility(visibility);
    }
}
