/*
 * Stores a ConstraintLayout in rootView and returns it from getRoot, which the ViewBinding
 * interface requires.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogModifyMirrorNameBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * @return The root view of this {@link DialogModifyMirrorNameBinding}.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
