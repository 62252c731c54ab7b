/*
 * View binding whose whole layout is one TextView; getRoot returns that TextView from rootView,
 * with nothing else bound.
 */
package com.branenex.client.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFilterContentLayoutBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
