/*
 * Shows a fixed title bar above one content area that holds a loading, an error and an empty-page
 * view stacked on each other, and lets callers switch between them by state. The constructors all
 * run init, which inflates the layout, wraps its two frames in the four helper views and keeps
 * them in fields. setOnRetry and onBack pass click listeners through to the error and title
 * helpers. freshState then shows one content helper and hides the other two.
 */
package com.branenex.client.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.branenex.client.R;
import com.branenex.client.util.ModelTitleView;
import com.zennovan.frame.baseui.mvp.UiState;

/**
 * 加载时使用多个状态同时使用功能 主要包括加载中，错误页，空页面
 */
public class StateView extends FrameLayout {

    /**
     * Set once in init and read by freshState and setOnRetry.
     */
    private ModelLoadingView loading;
    private ModelErrorView error;
    private ModelEmptyView emptyView;
    private ModelTitleView titleView;

    public StateView(Context context) {
        super(context);
        init(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context mContext) {
        inflate(mContext, R.layout.view_states, this);

        // The layout must contain both ids; the title helper goes in the first frame and the state
        // helpers in the second.
        FrameLayout fl_title = (FrameLayout) this.findViewById(R.id.fl_title);
        FrameLayout fl_content = (FrameLayout) findViewById(R.id.fl_state_content);

        titleView = new ModelTitleView(mContext,fl_title);
        error = new ModelErrorView(mContext, fl_content);
        loading = new ModelLoadingView(mContext, fl_content);
        emptyView = new ModelEmptyView(mContext, fl_content);

        // Only the empty view is hidden here; what loading and error show at first is up to
        // freshState or their own defaults.
        emptyView.hideView();
        titleView.showView();
        titleView.getView().setBackgroundColor(mContext.getResources().getColor(R.color.color_252B48));
        fl_title.addView(titleView.getView());
        // In a FrameLayout later children draw above earlier ones, so with this order the error
        // view sits on top, then empty, then loading.
        fl_content.addView(loading.getView());
        fl_content.addView(emptyView.getView());
        fl_content.addView(error.getView());
    }

    public void setOnRetry(OnClickListener onRetry) {
        if (error != null) {
            error.onRetry(onRetry);
        }
    }
    public void onBack(OnClickListener onBack){
        if (titleView!=null){
            titleView.onBack(onBack);
        }
    }
    /**
     * Each branch also makes this view visible, so a caller that hid it is undone by any handled
     * state; any UiState other than these three leaves every view as it is.
     */
    public void freshState(UiState state) {
        switch (state) {
            case STATE_LOADING: {
                setVisibility(VISIBLE);
                if (loading != null) {
                    loading.showView();
                }
                if (error != null) {
                    error.hideView();
                }
                emptyView.hideView();
            }
            break;
            case STATE_ERROR: {
                setVisibility(VISIBLE);
                if (error != null) {
                    error.showView();
                }
                if (loading != null) {
                    loading.hideView();
                }
                if (emptyView != null) {
                    emptyView.hideView();
                }
            }
            break;
            case STATE_EMPTY: {
                setVisibility(VISIBLE);
                if (emptyView!=null){
                    emptyView.showView();
                }

                if (error != null) {
                    error.hideView();
                }
                loading.hideView();
            }
            break;
        }
    }
}
