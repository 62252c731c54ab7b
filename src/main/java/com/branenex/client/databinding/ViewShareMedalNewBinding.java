/*
 * Returns the NestedScrollView held in root as this binding's root view, as the ViewBinding
 * interface requires.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ViewShareMedalNewBinding implements ViewBinding {
  @NonNull
  private NestedScrollView root;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }
}
