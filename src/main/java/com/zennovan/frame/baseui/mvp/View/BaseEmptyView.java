package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 空view 对应  EmptyControl
 */
public abstract class BaseEmptyView extends BaseView {

    // 一屏的empty视图
    protected ImageView empty_view;

    /**
     * Construction runs BaseView's initView and binding, so subclass fields set in their own
     * initializers are not yet assigned while initView runs.
     */
    public BaseEmptyView(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * Null until a subclass or caller assigns it; nothing here sets it.
     */
    public ImageView getEmpty_view() {
        return empty_view;
    }

    public void setEmpty_view(ImageView empty_view) {
        this.empty_view = empty_view;
    }

    /**
     * 设置空字体
     *
     * @param id
     */
    public abstract void setEmptyText(int id);

    /**
     * 设置空字体
     *
     * @param text
     */
    public abstract void setEmptyText(CharSequence text);

    /**
     * 设置空字体颜色
     *
     * @param color
     */
    public abstract void setTextcolor(int color);

    /**
     * 设置空字体大小
     *
     * @param size
     */
    public abstract void setTextSize(float size);

    /**
     * 设置空图片
     *
     * @param drawable
     */
    public abstract void setEmptyResouce(Drawable drawable);

    /**
     * 设置空图片
     *
     * @param resId
     */
    public abstract void setEmptyResouce(int resId);

    /**
     * 设置空背景
     *
     * @param color
     */
    public abstract void setBacColor(int color);
}
