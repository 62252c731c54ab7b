/*
 * Abstract title bar built on BaseView, with a left button, a centre title and a right button that
 * subclasses or setters supply. It can hide either button, recolor the bar and set its background
 * image, each step guarded against a missing view or button. Subclasses decide how onBack
 * subscribes the listener.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * title View   对应 Title Control
 */
public abstract class BaseTitleView extends BaseView {

    // 左边的按钮,一般是作为返回使用
    protected Button left_button;
    // 中间标题,
    protected TextView title_text;
    //右边的按钮
    protected Button right_button;

    public BaseTitleView(Context context, ViewGroup container) {
        super(context, container);
    }

    public Button getLeft_button() {
        return left_button;
    }

    public void setLeft_button(Button left_button) {
        this.left_button = left_button;
    }

    public TextView getTitle_text() {
        return title_text;
    }

    public void setTitle_text(TextView title_text) {
        this.title_text = title_text;
    }

    public Button getRight_button() {
        return right_button;
    }

    public void setRight_button(Button right_button) {
        this.right_button = right_button;
    }

    //订阅返回事件
    public abstract void onBack(View.OnClickListener l);

    /**
     * 隐藏左侧按钮
     */
    public void hideLeftButton() {
        // INVISIBLE keeps the button's layout space, so the title does not shift; a null button is
        // simply skipped.
        if (left_button != null)
            left_button.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏右侧按钮
     */
    public void hideRightButton() {
        if (right_button != null)
            right_button.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置主题色
     *
     * @param color
     */
    public void setBackColor(int color) {
        // _view is set only in onCreateView, so before that call this does nothing.
        if (_view != null)
            _view.setBackgroundColor(color);
    }

    /**
     * 设置背景图片
     *
     * @param id
     */
    @SuppressWarnings("deprecation")
    public void setBackDrawable(int id) {
        // Uses the deprecated getDrawable(int), hence the suppression; _context is also set only
        // in onCreateView.
        if (_view != null)
            _view.setBackgroundDrawable(_context.getResources().getDrawable(id));
    }

}
