/*
 * Provides one inflated status panel that switches between a loading spinner, an empty-content
 * hint and an error hint with a reload button, plus hideView to hide the whole panel. The
 * constructor inflates the layout once, keeps its children and installs default images and texts.
 * Callers can replace those defaults through setResouces, where zero keeps the current value.
 * Callers add getView() to their own hierarchy and then call the show or hide methods. Each show
 * method sets the visibility of every child, so no part of an earlier state stays visible.
 */
package com.branenex.client.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;

public class LoadingEmptyView {

    private View mLoadingEmptyView;
    private View mProgressView;
    // 提示文字
    private TextView mTextViewHint;
    // 提示图像
    private ImageView mImageHint;
    // 重新加载按钮
    private View mReloadButton;

    // 默认提示资源
    private int mResNoContentText;
    private int mResNoContentImage;
    private int mResErrorText;
    private int mResErrorImage;
    private Context context;
    private RelativeLayout rl_empty;

    public LoadingEmptyView(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout's root layout_ attributes are not applied;
        // placement is left to whoever adds getView() to a container.
        mLoadingEmptyView = LayoutInflater.from(context).inflate(R.layout.view_loading_empty, null);
        mProgressView = mLoadingEmptyView.findViewById(R.id.empty_progress);
        rl_empty = (RelativeLayout) mLoadingEmptyView.findViewById(R.id.rl_empty);
        mTextViewHint = (TextView) mLoadingEmptyView.findViewById(R.id.empty_hint);
        mImageHint = (ImageView) mLoadingEmptyView.findViewById(R.id.empty_image);
        mReloadButton = mLoadingEmptyView.findViewById(R.id.empty_button);
        // 默认资源
        setResouces(R.mipmap.ic_no_records, R.string.loading_error_nodata_hint, R.mipmap.ic_network_error, R.string.loading_error_network_hint);
    }

    /**
     * 设置提示资源
     *
     * @param resNoContentImage 无内容时图像
     * @param resNoContentText  无内容时提示文案
     * @param resErrorImage     错误时图像
     * @param resErrorText      错误时提示文案
     */
    public void setResouces(int resNoContentImage, int resNoContentText, int resErrorImage, int resErrorText) {
        // A zero argument is skipped, so a caller can change only some resources; for example
        // setResouces(0, R.string.x, 0, 0) replaces just the no-content text.
        if (resNoContentImage != 0)
            mResNoContentImage = resNoContentImage;
        if (resNoContentText != 0)
            mResNoContentText = resNoContentText;
        if (resErrorImage != 0)
            mResErrorImage = resErrorImage;
        if (resErrorText != 0)
            mResErrorText = resErrorText;
    }

    /**
     * 设置重新加载监听器
     *
     * @param listener
     */
    public void setReloadListener(View.OnClickListener listener) {
        ((Button) mReloadButton).setOnClickListener(listener);
    }

    /**
     * The fallback only runs if the root is null, and it returns a fresh, separate inflation whose
     * children the show methods do not control.
     */
    public View getView() {
        if (mLoadingEmptyView != null) {
            return mLoadingEmptyView;
        }
        return LayoutInflater.from(context).inflate(R.layout.view_loading_empty, null);
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        mLoadingEmptyView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.VISIBLE);
        // The hint container is hidden while loading, so only the progress view shows.
        rl_empty.setVisibility(View.GONE);
        mTextViewHint.setVisibility(View.GONE);
        mImageHint.setVisibility(View.GONE);
        mReloadButton.setVisibility(View.GONE);
    }

    /**
     * 显示空提示
     *
     * @param resId 提示文案
     */
    public void showEmptyView(int resId) {
        mLoadingEmptyView.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.VISIBLE);
        // A resId of 0 falls back to the configured no-content text, e.g. showEmptyView(0) shows
        // loading_error_nodata_hint unless setResouces replaced it.
        mTextViewHint.setText(resId == 0 ? mResNoContentText : resId);
        mTextViewHint.setVisibility(View.VISIBLE);
        // The image cannot be chosen per call; it is always the configured no-content image.
        mImageHint.setImageResource(mResNoContentImage);
        mImageHint.setVisibility(View.VISIBLE);
        mReloadButton.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * 显示错误提示
     *
     * @param resId 提示文案
     */
    public void showErrorView(int resId) {
        mLoadingEmptyView.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.VISIBLE);
        // The same zero fallback as the empty state, using the error text instead.
        mTextViewHint.setText(resId == 0 ? mResErrorText : resId);
        mTextViewHint.setVisibility(View.VISIBLE);
        mImageHint.setImageResource(mResErrorImage);
        mImageHint.setVisibility(View.VISIBLE);
        // The reload button is visible only in the error state; the empty and loading states hide
        // it.
        mReloadButton.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * 隐藏视图
     */
    public void hideView() {
        // Only the root is hidden and the children keep their last visibility, which the next show
        // call resets.
        mLoadingEmptyView.setVisibility(View.GONE);
    }
}
