/*
 * Binding for a layout rooted in a FrameLayout; getRoot returns that root from the rootView field.
 */
package com.branenex.client.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewToastCustomBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the rootView field as it is held, with no view lookup.
    return rootView;
  }
}
