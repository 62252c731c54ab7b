/*
 * Presenter contract: attach a view of type V, later detach it.
 */
package com.zennovan.frame.baseui.mvp;

public interface IPresent<V> {

    //绑定视图
    void attachView(V view);

    //解绑视图
    void detachView();
}
