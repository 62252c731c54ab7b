/*
 * Wraps an already-inflated container and switches it between loading, no-data and error states by
 * toggling the visibility of its children. The normal state hides the whole container so the
 * content behind it shows. Children are looked up by id once in the constructor, and the state
 * methods then reuse those references.
 */
package com.branenex.client.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;

/**
 * 视图切换
 */

public class EmptyView {
    private View mView;
    private View mEmptyViewNetworkError;
    private View mEmptyViewNoData;
    private ProgressBar mEmptyProgress;
    private Button mEmptyButton;
    private RelativeLayout rl_empty_title;
    private TextView mEmptyHint;

    public Button getmEmptyButton() {
        return mEmptyButton;
    }

    public void setmEmptyButton(Button mEmptyButton) {
        this.mEmptyButton = mEmptyButton;
    }

    /**
     * The given view must contain each looked-up id, because the methods below call these fields
     * without any null check.
     */
    public EmptyView(View view) {
        mView = view;
        mEmptyViewNetworkError = view.findViewById(R.id.empty_view_network_error);
        mEmptyViewNoData = view.findViewById(R.id.empty_view_no_data);
        mEmptyProgress = (ProgressBar) view.findViewById(R.id.empty_progress);
        mEmptyButton = (Button) view.findViewById(R.id.empty_button);
        rl_empty_title = (RelativeLayout) view.findViewById(R.id.rl_empty_title);
    }

    public void setReloadListener(View.OnClickListener listener) {
        mEmptyButton.setOnClickListener(listener);
    }

    public void setBackListener(View.OnClickListener listener){
        rl_empty_title.setOnClickListener(listener);
    }

    /**
     * 加载中视图
     */
    public void setLoading(){
        // This state leaves the button's visibility as the previous state left it, so after
        // setNoContent the button stays hidden while loading.
        mEmptyProgress.setVisibility(View.VISIBLE);
        mEmptyViewNetworkError.setVisibility(View.GONE);
        mEmptyViewNoData.setVisibility(View.GONE);
        // Every state method ends by showing the container, so calling one after setNoraml brings
        // the overlay back.
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * 无数据视图
     */
    public void setNoContent(){
        mEmptyViewNoData.setVisibility(View.VISIBLE);
        mEmptyViewNetworkError.setVisibility(View.GONE);
        mEmptyProgress.setVisibility(View.GONE);
        // Only this state hides the button; the error state shows it again so reload stays
        // available there.
        mEmptyButton.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载错误视图
     */
    public void setError(){
        mEmptyViewNetworkError.setVisibility(View.VISIBLE);
        mEmptyButton.setVisibility(View.VISIBLE);
        mEmptyViewNoData.setVisibility(View.GONE);
        mEmptyProgress.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
    }

    public void setTitle(int visible,String title){
        // The value goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE
        // or View.GONE.
        rl_empty_title.setVisibility(visible);
    }

    public void setRefreshButtonText(String str){
        mEmptyButton.setText(str);
    }

    /**
     * 显示内容
     */
    public void setNoraml(){
        // The children keep their current visibility, and the next state call overwrites it.
        mView.setVisibility(View.GONE);
    }

    public View getNoDataView(){
        return mEmptyViewNoData;
    }
}
