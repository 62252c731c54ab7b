/*
 * Binding for a layout with a RelativeLayout root; getRoot returns that root from the rootView
 * field.
 */
package com.branenex.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewVerifyPhoneCodeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the rootView field as it is held; this binding exposes no child views.
    return rootView;
  }
}
