/*
 * Implements ViewBinding with a RoundFrameLayout as its root type; getRoot returns the rootView
 * field unchanged.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zennovan.frame.baseui.view.RoundFrameLayout;

public final class DialogUpdateProgressBinding implements ViewBinding {
  @NonNull
  private RoundFrameLayout rootView;

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }
}
