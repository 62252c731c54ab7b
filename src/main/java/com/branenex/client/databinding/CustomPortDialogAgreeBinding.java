/*
 * Exposes a root that is a single TextView through ViewBinding; getRoot returns the private
 * rootView field unchanged.
 */
package com.branenex.client.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomPortDialogAgreeBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
