/*
 * Hosts the loading, error, empty and no-network state views for a screen. initViews inflates a
 * layout with two containers and builds the four state objects. It starts with loading shown and
 * the network state hidden, and adds the three item states to one shared container. Both
 * constructors run initViews, so the state views exist before setOnRetry can be called.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.LoadingStateView;
import com.branenex.client.R;

/**
 * 支持功能
 * Loading
 * ErrorInfo
 * EmptyItem
 * NetworkNotFound
 * <p>
 */
public class StateView
        extends FrameLayout {

    private LoadingStateView loadingState;
    private ActionIconItemView errorState;
    private EmptyItemView emptyState;
    private IconTextItemView networkState;

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_state_view, this);

        FrameLayout loadingStateContainer = findViewById(R.id.loadingStateContainer);
        FrameLayout itemStateContainer = findViewById(R.id.itemStateContainer);

        loadingState = new LoadingStateView(context, loadingStateContainer);
        errorState = new ActionIconItemView( context, itemStateContainer);
        emptyState = new EmptyItemView( context, itemStateContainer);
        networkState = new IconTextItemView( context, itemStateContainer);

        networkState.hide();
        loadingState.show();
        // Loading sits in its own container with a solid background from white_fa.
        loadingState.getView().setBackgroundColor(
                context.getResources().getColor(R.color.white_fa));

        loadingStateContainer.addView(loadingState.getView());
        // The three item states share one FrameLayout, so they stack in the order added, with the
        // error view drawn last and on top.
        itemStateContainer.addView(emptyState.getView());
        itemStateContainer.addView(networkState.getView());
        itemStateContainer.addView(errorState.getView());
    }

    public void setOnRetry(OnClickListener clickListener) {
        if (errorState != null) {
            errorState.setOnRetryListener(clickListener);
        }
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }
}
