/*
 * Contract for binding a value of type V and later releasing it.
 */
package com.zennovan.frame.baseui.mvp;

public interface ViewAttachable<V> {
    void attachView(V v);
    void detachView();
}
