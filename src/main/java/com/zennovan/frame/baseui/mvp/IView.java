/*
 * Contract for a screen that supplies its layout and menu ids, creates its presenter, binds its
 * widgets, loads data and wires its events.
 */
package com.zennovan.frame.baseui.mvp;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {

    //layout布局
    int getLayoutId();

    //menu
    int getOptionsMenuId();

    //创建Present
    P newPresent();

    //绑定控件
    void bindUI(View rootView);

    //初始化数据
    void initData(Bundle savedInstanceState);

    //绑定事件
    void bindEvent();

    //是否使用EventBus
    boolean useEventBus();


}
