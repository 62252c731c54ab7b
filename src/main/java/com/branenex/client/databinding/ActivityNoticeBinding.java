/*
 * Wraps a RelativeLayout root with no child fields; bind just casts the given view and stores it.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityNoticeBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // Looks up no children; throws ClassCastException if rootView is not a RelativeLayout.
    return new ActivityNoticeBinding((RelativeLayout) rootView);
  }
}
