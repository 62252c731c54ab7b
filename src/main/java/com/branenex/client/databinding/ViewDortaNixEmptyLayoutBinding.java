/*
 * Binding for a layout whose root is a LinearLayout; getRoot returns that root as held in
 * rootView.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewDortaNixEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the rootView field as it is held; this binding exposes no child views.
    return rootView;
  }
}
