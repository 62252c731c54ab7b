/*
 * Implements ViewBinding around a FrameLayout root; getRoot returns the rootView field, with no
 * child views bound.
 */
package com.branenex.client.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ToastPartyTopWarningBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
