/*
 * Binding for a layout with a LinearLayout root; getRoot returns that root from the rootView
 * field.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSportDataShareBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the rootView field as it is held; no child views are exposed here.
    return rootView;
  }
}
