/*
 * Implements ViewBinding with a RelativeLayout root; getRoot hands back the rootView field exactly
 * as it is stored.
 */
package com.branenex.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityElectiveAssistantBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
