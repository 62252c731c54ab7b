/*
 * Gives ViewBinding access to a LinearLayout root; getRoot returns the private rootView field
 * unchanged, typed as LinearLayout.
 */
package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActiviySamsungDebug1Binding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
