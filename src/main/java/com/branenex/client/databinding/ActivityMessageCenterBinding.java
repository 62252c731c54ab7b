/*
 * Holds a LinearLayout as the root of a view binding and returns it from getRoot, as the
 * ViewBinding interface requires.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMessageCenterBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
