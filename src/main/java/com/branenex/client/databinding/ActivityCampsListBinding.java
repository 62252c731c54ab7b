/*
 * Holds only a LinearLayout root, returned by getRoot to satisfy ViewBinding; there are no child
 * fields or factory methods.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCampsListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
