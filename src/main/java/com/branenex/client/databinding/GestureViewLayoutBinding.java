/*
 * Implements ViewBinding for a FrameLayout root, returning its rootView field from getRoot and
 * holding no child view references.
 */
package com.branenex.client.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GestureViewLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
