/*
 * Setup contract: presenter factory, layout id, and data setup from a bundle.
 */
package com.zennovan.frame.baseui.mvp;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

public interface PageInitializer<P> {
   P newPresent();
   @LayoutRes
   int getLayoutId();
   void initData(Bundle savedInstanceState);
}
