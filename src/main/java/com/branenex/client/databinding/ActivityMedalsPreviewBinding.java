/*
 * Implements ViewBinding holding just a RelativeLayout root for getRoot to return; it has no child
 * view fields.
 */
package com.branenex.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMedalsPreviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
