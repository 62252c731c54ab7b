/*
 * Implements ViewBinding with a CoordinatorLayout field, rootView, that getRoot returns as the
 * binding's root view.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMyPointsBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
