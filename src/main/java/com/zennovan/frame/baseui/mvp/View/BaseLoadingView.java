/*
 * Abstract loading-state view built on BaseView. It holds an image, a progress bar and a text
 * widget, and leaves setting the loading text and image to subclasses.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的 View    对应 LoadingControl
 */
public abstract class BaseLoadingView extends BaseView {

    // 一屏的加载视图
    protected ImageView load_view;

    /**
     * Like load_view and load_text, this stays null until a subclass or its setter assigns it; no
     * code here fills it.
     */
    protected ProgressBar load_bar;

    protected TextView load_text;


    /**
     * Passes straight to BaseView, so the root view comes from the subclass's initView.
     */
    public BaseLoadingView(Context context, ViewGroup container) {
        super(context, container);
    }

    public ImageView getLoad_view() {
        return load_view;
    }

    public void setLoad_view(ImageView load_view) {
        this.load_view = load_view;
    }

    public ProgressBar getLoad_bar() {
        return load_bar;
    }

    public void setLoad_bar(ProgressBar load_bar) {
        this.load_bar = load_bar;
    }

    public TextView getLoad_text() {
        return load_text;
    }

    public void setLoad_text(TextView load_text) {
        this.load_text = load_text;
    }

    /**
     * 设置加载的文字
     *
     * @param id
     */
    public abstract void setLoadText(int id);

    /**
     * 设置加载的文字
     *
     * @param txt
     */
    public abstract void setLoadText(CharSequence txt);

    /**
     * 设置加载图片
     *
     * @param id
     */
    public abstract void setLoadImage(int id);

}
