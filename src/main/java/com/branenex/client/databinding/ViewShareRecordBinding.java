/*
 * Holds a NestedScrollView as a binding's root and returns it from getRoot, so callers receive the
 * scroll view type directly.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ViewShareRecordBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
