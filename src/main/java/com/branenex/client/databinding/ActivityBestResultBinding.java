/*
 * Wraps a CoordinatorLayout as the ViewBinding root; getRoot returns the stored field, and no
 * child views or inflate method exist.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityBestResultBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
