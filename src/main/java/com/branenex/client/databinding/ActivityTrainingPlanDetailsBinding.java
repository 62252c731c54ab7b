/*
 * Implements ViewBinding for a screen whose root is a CoordinatorLayout, handing that root back
 * through getRoot.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTrainingPlanDetailsBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
