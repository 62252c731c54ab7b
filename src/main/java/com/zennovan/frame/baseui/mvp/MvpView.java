/*
 * Page contract: create a presenter, supply a layout id, bind the inflated root view and load
 * initial data.
 */
package com.zennovan.frame.baseui.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

public interface MvpView<P> {
    P newPresent();

    @LayoutRes
    int getLayoutId();

    void bindUI(View rootView);

    void initData(Bundle arguments);

}
