package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 错误 View    对应  err Control
 */
public abstract class BaseErrorView extends BaseView {

    // 一屏的加载视图
    protected ImageView load_view;

    /**
     * The base constructor inflates and binds before this subclass body runs.
     */
    public BaseErrorView(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * This load_view is separate from the field of the same name in BaseLoadingView.
     */
    public ImageView getLoad_view() {
        return load_view;
    }

    public void setLoad_view(ImageView load_view) {
        this.load_view = load_view;
    }

    /**
     * 网络错误
     */
    public void showNetErrorView() {

    }

    /**
     * 重试错误
     */
    public void showRetryErrorView() {

    }

    /**
     * 没有数据
     */
    public void showNoDataView(){

    }

    /**
     * 显示重试按钮
     */
    public abstract void showRetryBtn(boolean isVisi);

    /**
     * 设置错误信息
     *
     * @param err
     */
    public abstract void setErrText(CharSequence err);

    /**
     * 设置错误信息
     *
     * @param id
     */
    public abstract void setErrText(int id);

    /**
     * 设置错误信息颜色
     *
     * @param color
     */
    public abstract void setErrTextcolor(int color);

    /**
     * 设置错误信息大小
     *
     * @param size
     */
    public abstract void setErrTextSize(float size);

    /**
     * 是否显示错误信息
     */
    public abstract void onErr(boolean err);

    /**
     * 设置重试文字
     *
     * @param txt
     */
    public abstract void setRetryText(CharSequence txt);

    /**
     * 设置重试文字
     *
     * @param resId
     */
    public abstract void setRetryText(int resId);

    /**
     * 设置重试字体颜色
     *
     * @param color
     */
    public abstract void setRetryTextcolor(int color);

    /**
     * 设置重试字体大小
     *
     * @param size
     */
    public abstract void setRetryTextSize(float size);

    /**
     * 设置重试图片
     *
     * @param resId
     */
    public abstract void setRetryImage(int resId);

    /**
     * 设置重试点击事件
     *
     * @param l
     */
    public abstract void onRetry(View.OnClickListener l);
}
