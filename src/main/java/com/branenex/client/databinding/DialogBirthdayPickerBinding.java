/*
 * Implements ViewBinding for a ConstraintLayout-rooted picker dialog; getRoot returns whatever the
 * private rootView field holds, typed as ConstraintLayout.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogBirthdayPickerBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
