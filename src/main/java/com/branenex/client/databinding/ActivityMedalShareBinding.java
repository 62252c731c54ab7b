/*
 * Implements ViewBinding with one RelativeLayout root field, returned by getRoot; it declares no
 * child view references.
 */
package com.branenex.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMedalShareBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
