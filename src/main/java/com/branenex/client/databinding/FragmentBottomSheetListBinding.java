/*
 * Exposes a FrameLayout root through the ViewBinding interface; getRoot, its only method, returns
 * the rootView field.
 */
package com.branenex.client.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBottomSheetListBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
