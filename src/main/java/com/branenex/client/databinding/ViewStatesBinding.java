/*
 * Binding for a layout rooted in a LinearLayout; getRoot returns the rootView field as the whole
 * layout.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewStatesBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the rootView field as it is held, with no view lookup.
    return rootView;
  }
}
